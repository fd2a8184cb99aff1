/*
 * Template for the SDK's screens: onCreate sets the subclass's content view, then calls initViews
 * and initListeners in that order.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the SDK's screens: shows getContentView(), then runs initViews and initListeners.
 */
public abstract class BaseActivity extends Activity {

    protected abstract View getContentView();

    protected abstract void initViews();

    protected abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initViews, so findView inside it finds the content's
        // views. initListeners comes after, once the views exist.
        setContentView(getContentView());
        initViews();
        initListeners();
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
