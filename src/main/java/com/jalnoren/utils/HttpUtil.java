/*
 * Sends GET requests and JSON POST requests asynchronously over one shared OkHttpClient and
 * reports each result to a BBPlatformRequestObserver. Both paths meet in send, which sets
 * NetworkManager's header map as the request's headers. The observer is called on OkHttp's
 * background thread, not the main thread. A transport failure calls onFailure, while any HTTP
 * status, errors included, calls onResponse with the code and body.
 */
package com.jalnoren.utils;

import com.google.gson.Gson;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The engine's HTTP requests: sent with the app's headers, answered through the observer.
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * The client is built once, when the class loads, so the debug console's interceptor is added
     * to the builder a single time.
     */
    private static final OkHttpClient client = newClient();

    private static OkHttpClient newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The debug console records the requests while its network switch is on
        DebugSystemHelper.getDebugSystemControl().addLoggingInterceptor(builder);
        return builder.build();
    }

    public static void getRequest(String url, BBPlatformRequestObserver observer) {
        send(new Request.Builder().url(url).get(), observer);
    }

    /** Posts the params (none when null) as a JSON object. */
    public static void postRequest(String url, Map<String, Object> params, BBPlatformRequestObserver observer) {
        // A null map becomes an empty JSON object; a map with key id and value 5 is sent as
        // {"id":5}.
        String body = params == null ? "{}" : new Gson().toJson(params);
        send(new Request.Builder().url(url).post(RequestBody.create(body, JSON)), observer);
    }

    private static void send(Request.Builder builder, BBPlatformRequestObserver observer) {
        // headers() replaces any headers set earlier on the builder with NetworkManager's set.
        Request request = builder.headers(Headers.of(NetworkManager.getInstance().getHeaders())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null, and String.valueOf turns that into the text "null".
                observer.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response after its body is read, which frees the
                // connection.
                try (Response r = response) {
                    observer.onResponse(r.code(), r.body() == null ? "" : r.body().string());
                }
            }
        });
    }
}
