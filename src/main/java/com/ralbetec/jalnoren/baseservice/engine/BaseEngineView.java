/*
 * Abstract RelativeLayout base for views that implement IEngineView. It passes each standard
 * constructor on to RelativeLayout and gives empty defaults for the new-intent, memory, release
 * and activity-result callbacks, so a subclass overrides only those it needs.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public abstract class BaseEngineView extends RelativeLayout implements IEngineView {
    public BaseEngineView(Context context) {
        super(context);
    }

    public BaseEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor exists only on API 21 and later, the same as RelativeLayout's own
     * four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void release() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
