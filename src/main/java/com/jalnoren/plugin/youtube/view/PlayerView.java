/*
 * These are the callbacks VideoPresenter calls on the screen as loading starts, succeeds or fails.
 */
package com.jalnoren.plugin.youtube.view;

/**
 * The screen a {@link com.jalnoren.plugin.youtube.presenter.VideoPresenter} reports to.
 */
public interface PlayerView {

    void onVideosReady();

    void onLoadError();

    void onLoading();

    void onNoNetwork();
}
