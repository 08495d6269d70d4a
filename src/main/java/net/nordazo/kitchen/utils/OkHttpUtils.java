/*
 * Each instance sends one HTTP call to Common.apiUri plus a path, either as a form POST or as a
 * GET with a query string, through one shared, lazily built OkHttpClient. Both verbs leave out
 * parameters whose value is null, add the token header when Common.token is set, and enqueue the
 * call asynchronously. Results arrive on an OkHttp worker thread and are reposted to the main
 * looper, so OnResponse runs on the UI thread. The raw body is passed on whatever the HTTP status.
 */
package net.nordazo.kitchen.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to Common.apiUri + path with the "token" header. The reply body reaches OnResponse
 * on the main thread; a failed call shows its message.
 */
public class OkHttpUtils {
    private static OkHttpClient okHttpClient;

    private final LinkedHashMap<String, String> params;
    private final String path;
    private final OnResponse onResponse;

    public interface OnResponse {
        void onSuccessResponse(String response);
    }

    public OkHttpUtils(LinkedHashMap<String, String> params, String path, OnResponse onResponse) {
        this.params = params;
        this.path = path;
        this.onResponse = onResponse;
    }

    /**
     * synchronized so that callers racing on first use still build only one client; every request
     * then shares its connection pool and dispatcher, which the tests poll to wait for idle.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Sends the parameters as a form body.
     */
    public void post() {
        FormBody.Builder body = new FormBody.Builder();
        // LinkedHashMap keeps the caller's insertion order in the body; an entry with a null value
        // is left out entirely rather than sent empty.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(Common.apiUri + path).post(body.build()));
    }

    /**
     * Sends the parameters as the query string.
     */
    public void get() {
        // HttpUrl.get throws IllegalArgumentException when apiUri plus path is not a valid http or
        // https URL.
        HttpUrl.Builder url = HttpUrl.get(Common.apiUri + path).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(url.build()).get());
    }

    private void send(Request.Builder builder) {
        if (Common.token != null) {
            builder.header("token", Common.token);
        }
        // The handler is bound to the main looper, not the caller's thread, so get or post may be
        // called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.e(path + ": " + e.getMessage());
                // A failure only logs and toasts the exception message; onSuccessResponse is not
                // called on this path.
                main.post(() -> ToastUtils.show(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body into memory and closes it; a non-2xx reply also
                // arrives here, and its body is passed on like any other.
                String body = response.body().string();
                Logger.e(path + ": " + body);
                main.post(() -> onResponse.onSuccessResponse(body));
            }
        });
    }
}
