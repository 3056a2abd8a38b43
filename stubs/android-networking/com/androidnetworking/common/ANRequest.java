/* Part of the Fast Android Networking stand-in: see stubs/android-networking/com/androidnetworking/AndroidNetworking.java. */
package com.androidnetworking.common;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request, sent when a getAs... method is called. A 2xx answer reaches onResponse; any other
 * answer reaches onError with its HTTP code and body; no answer reaches onError with code 0.
 */
public class ANRequest {

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsString(StringRequestListener listener) {
        enqueue(listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        enqueue(body -> {
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                listener.onError(new ANError(e));
                return;
            }
            listener.onResponse(json);
        }, listener::onError);
    }

    private void enqueue(Consumer<String> onBody, Consumer<ANError> onError) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AndroidNetworking.runOnMainThread(() -> onError.accept(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (Response answer = response) {
                    body = answer.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    AndroidNetworking.runOnMainThread(() -> onBody.accept(body));
                } else {
                    AndroidNetworking.runOnMainThread(() -> onError.accept(new ANError(response.code(), body)));
                }
            }
        });
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private String stringBody;
        private String contentType;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder addBodyParameter(Map<String, String> parameters) {
            bodyParameters.putAll(parameters);
            return this;
        }

        public Builder addStringBody(String body) {
            stringBody = body;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Accepted for the callers' sake: this stand-in sends every request at once.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            Request.Builder builder = new Request.Builder().url(AndroidNetworking.address(url));
            headers.forEach(builder::addHeader);
            RequestBody body = null;
            if (stringBody != null) {
                body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), stringBody);
            } else if (!method.equals("GET")) {
                FormBody.Builder form = new FormBody.Builder();
                bodyParameters.forEach(form::add);
                body = form.build();
            }
            return new ANRequest(builder.method(method, body).build());
        }
    }
}
