package com.jalnoren.service;

/**
 * Supplies a layout id, a title and init, resume, pause and destroy hooks.
 */
public interface ActivityHelper {

    int getLayoutResId();

    void init();

    String getTitle();

    void onResume();

    void onPause();

    void onDestroy();
}
