/*
 * Shows msg as a short toast, making and showing it inside a runnable handed to
 * ResHelper.runOnUiThread rather than on the caller's thread.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Short toasts, shown on the main thread from any thread.
 */
public class ToastUtils {

    public static void show(final String msg) {
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
