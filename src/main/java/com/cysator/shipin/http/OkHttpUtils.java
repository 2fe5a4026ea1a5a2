/*
 * Wraps OkHttp in a builder API. get() or post() starts a RequestBuilder, url and params fill it,
 * build makes a RequestCall, and execute enqueues that call on one lazily created shared client.
 * The client's interceptor reads the server property on each request, so changing the property
 * affects later calls without rebuilding the client. Every outcome is handed to the Callback
 * through runOnMain.
 */
package com.cysator.shipin.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cysator.shipin.http.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：回调在主线程执行，解析在子线程执行
 */
public class OkHttpUtils {
    /**
     * 系统属性：设置后所有请求发往该服务器（如 http://127.0.0.1:8080），路径和参数不变
     */
    public static final String SERVER_PROPERTY = "shipin.server";

    private static OkHttpClient client;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                String server = System.getProperty(SERVER_PROPERTY);
                if (!TextUtils.isEmpty(server)) {
                    // The property must be an absolute http or https URL, or HttpUrl.get throws.
                    // Only its scheme, host and port are used; a value without a port takes the
                    // scheme default, 80 for http, and the request's own path and query stay.
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return client;
    }

    public static void runOnMain(Runnable runnable) {
        // Posts to the main looper's queue, so the runnable runs later even when called from the
        // main thread.
        handler.post(runnable);
    }

    public static class RequestBuilder {
        private final boolean isPost;
        private String url;
        private Map<String, String> params;

        RequestBuilder(boolean isPost) {
            this.isPost = isPost;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            // For a GET with params, this URL is replaced below by one that carries the query.
            Request.Builder builder = new Request.Builder().url(url);
            if (isPost) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A null value is sent as an empty field, and a POST with no params still
                        // sends an empty form body.
                        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
                builder.post(form.build());
            } else if (params != null) {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Values are passed as given here, without the empty-string substitution used
                    // for forms.
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
                builder.url(query.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(Callback<T> callback) {
            // Every callback receives id 0.
            final int id = 0;
            getClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMain(() -> callback.onError(call, e, id));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status becomes an IOException, so it reaches onError the same
                        // way a network failure does.
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        T result = callback.parseNetworkResponse(response, id);
                        runOnMain(() -> callback.onResponse(result, id));
                    } catch (Exception e) {
                        runOnMain(() -> callback.onError(call, e, id));
                    } finally {
                        // The response closes right after parsing, so parseNetworkResponse must
                        // read the body fully; onResponse runs later on the main thread and only
                        // gets the parsed result.
                        response.close();
                    }
                }
            });
        }
    }
}
