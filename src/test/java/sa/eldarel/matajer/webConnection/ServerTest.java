package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;

/**
 * Shared set-up: the host starts MyApp, and api.host points every request at a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final String API = "/api/v9.1/YOUR_STORE_KEY/";

    protected final MockWebServer server = new MockWebServer();
    protected Context context;
    /** The answer to the next request, once; by default {"status":true,"echo":"METHOD path"}. */
    protected volatile MockResponse next;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = next != null ? next : new MockResponse().setBody(
                        "{\"status\":true,\"echo\":\"" + request.getMethod() + " " + request.getPath() + "\"}");
                next = null;
                return answer;
            }
        });
        server.start();
        System.setProperty(AndroidNetworking.API_HOST, server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        MyApp.USER = null;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty(AndroidNetworking.API_HOST);
        MyApp.USER = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Signs in a user with the given api token, as the app does after login. */
    protected static void signIn(String token) {
        MyApp.USER = model("{\"api_token\":\"" + token + "\"}", User.class);
    }

    protected static <T> T model(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Runs a call, checks that the server's answer reached its listener, and returns the request. */
    protected RecordedRequest call(Consumer<OnFetchDataListener> call) throws Exception {
        Answer answer = new Answer();
        call.accept(answer);
        RecordedRequest request = take();
        String response = answer.await();
        assertEquals(request.getMethod() + " " + request.getPath(), new JSONObject(response).getString("echo"));
        return request;
    }

    protected RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    protected static void assertRoute(String expected, RecordedRequest request) {
        String[] parts = expected.split(" ", 2);
        assertEquals(parts[0] + " " + API + parts[1], request.getMethod() + " " + request.getPath());
    }

    protected static Map<String, String> form(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                fields.put(decode(kv[0]), decode(kv[1]));
            }
        }
        return fields;
    }

    protected static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    protected static class Answer implements OnFetchDataListener {
        String response;
        String error;

        @Override
        public void onSuccess(String response) {
            this.response = response;
        }

        @Override
        public void onFail(String error) {
            this.error = error;
        }

        /** Lets the main looper run until an answer arrives; returns it, or "fail: " + error. */
        String await() throws InterruptedException {
            for (int i = 0; i < 500 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return error != null ? "fail: " + error : response;
        }
    }
}
