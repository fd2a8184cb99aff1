/*
 * Subclasses implement onSuccess and onError; Retrofit calls onResponse or onFailure, and this
 * class picks which of the two runs.
 */
package com.jalnoren.utils.callback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that splits the answer into a result or an error. A cancelled call reports
 * neither, since whoever cancelled it no longer waits for it.
 */
public abstract class ResultCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A success code with no body, such as 204, is reported through onError as an IOException
        // reading "HTTP 204", just like a failing code.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onError(new IOException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            onError(t);
        }
    }
}
