package com.jalnoren.plugins.pao;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * Stand-in for the open-screen ad network (an ad service, not rebuilt here). It fills the
 * container with a plain "AD" placeholder, reports the request and the show, reports a click on
 * it, and dismisses it after SHOW_MILLIS, all through the callback.
 */
public class AdManagerPao {

    public static final String NAME = "AdManagerPao";
    public static final long SHOW_MILLIS = 3000;

    public static void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        callback.onRequest(NAME);
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(v -> callback.onClick(NAME));
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        callback.onCreate(NAME);
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onDismissed(NAME), SHOW_MILLIS);
    }
}
