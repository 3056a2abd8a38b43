/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry reachable here
 * serves: only the members this app calls, written from its callers, handing the work to OkHttp.
 * Callbacks arrive on the main thread.
 *
 * Setting: the system property api.host (e.g. -Dapi.host=http://localhost:8080). When it is set,
 * every request keeps its path and query and goes to that address instead.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    public static final String API_HOST = "api.host";

    private static OkHttpClient client;
    private static Handler mainThread;

    public static void initialize(Context context) {
        client = new OkHttpClient();
        mainThread = new Handler(Looper.getMainLooper());
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder put(String url) {
        return new ANRequest.Builder("PUT", url);
    }

    public static ANRequest.Builder delete(String url) {
        return new ANRequest.Builder("DELETE", url);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void runOnMainThread(Runnable runnable) {
        mainThread.post(runnable);
    }

    /**
     * The address a request goes to: url itself, or its path and query at api.host when set.
     */
    public static HttpUrl address(String url) {
        HttpUrl given = HttpUrl.get(url);
        String host = System.getProperty(API_HOST);
        if (host == null || host.isEmpty()) {
            return given;
        }
        HttpUrl target = HttpUrl.get(host);
        return given.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
