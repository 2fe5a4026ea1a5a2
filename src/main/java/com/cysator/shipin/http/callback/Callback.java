/*
 * Base for request callbacks: subclasses parse the OkHttp Response into T, then receive that value
 * or the error; inProgress is an empty hook that subclasses may override.
 */
package com.cysator.shipin.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse 在子线程执行；onResponse、onError、inProgress 在主线程执行
 */
public abstract class Callback<T> {

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
