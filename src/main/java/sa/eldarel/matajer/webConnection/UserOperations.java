/*
 * A process-wide singleton that builds AndroidNetworking requests and reports how each ends
 * through OnLoadFinished. The three public senders choose the HTTP method and body form, and then
 * all of them pass through send, which sets HIGH priority and reads the answer as a string.
 * Because send forwards error answers that carry a status to onSuccess, callers must read the
 * status fields inside the body to tell success from failure.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.HashMap;
import java.util.Map;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

/**
 * Sends the app's requests through AndroidNetworking. Any answer from the server, whatever its
 * HTTP status, reaches onSuccess with its body; onFail gets errorFromServer when none came.
 */
public class UserOperations {

    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    private static UserOperations instance;

    private final Context context;

    private UserOperations(Context context) {
        // The application context, so the singleton keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads calling at once cannot create two instances; the Context passed
     * by later calls is ignored.
     */
    public static synchronized UserOperations getInstance(Context context) {
        if (instance == null) {
            instance = new UserOperations(context);
        }
        return instance;
    }

    /**
     * method: 0 GET, 1 POST, 2 PUT, 3 DELETE. params go as the form body (not with GET).
     */
    public void sendRequestWithHeader(int method, String url, Map<String, String> params, Map<String, String> headers, OnLoadFinished onLoadFinished) {
        ANRequest.Builder builder;
        // Any method number other than 0, 2 or 3, including 1, builds a POST.
        switch (method) {
            case 0:
                // GET drops params, so query data has to be in the url already.
                builder = AndroidNetworking.get(url);
                break;
            case 2:
                builder = AndroidNetworking.put(url).addBodyParameter(params);
                break;
            case 3:
                builder = AndroidNetworking.delete(url).addBodyParameter(params);
                break;
            default:
                builder = AndroidNetworking.post(url).addBodyParameter(params);
        }
        send(builder.addHeaders(headers), onLoadFinished);
    }

    /**
     * POSTs json as the raw body.
     */
    public void sendPostBodyWithHeader(String url, Map<String, String> headers, String json, OnLoadFinished onLoadFinished) {
        send(AndroidNetworking.post(url).addHeaders(headers).addStringBody(json)
                .setContentType("application/json"), onLoadFinished);
    }

    /**
     * POSTs params as the form body, with no headers.
     */
    public void sendPostRequest(String url, HashMap<String, String> params, OnLoadFinished onLoadFinished) {
        send(AndroidNetworking.post(url).addBodyParameter(params), onLoadFinished);
    }

    private void send(ANRequest.Builder builder, OnLoadFinished onLoadFinished) {
        builder.setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                onLoadFinished.onSuccess(response);
            }

            @Override
            public void onError(ANError error) {
                // AndroidNetworking reports code 0 when no HTTP answer came (no connection,
                // timeout); a nonzero code is the HTTP status, so a 401 body goes to onSuccess.
                if (error.getErrorCode() != 0) {
                    onLoadFinished.onSuccess(error.getErrorBody());
                } else {
                    // Callers get a fixed resource text, not the underlying error detail.
                    onLoadFinished.onFail(context.getString(R.string.errorFromServer));
                }
            }
        });
    }
}
