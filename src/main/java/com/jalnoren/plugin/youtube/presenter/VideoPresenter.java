/*
 * Drives loading of the video list for a PlayerView. loadVideos checks connectivity and signals
 * onLoading, then asks the repository to fetch. On a non-empty answer the repository merges it
 * before onVideosReady is called, and every failure path ends in onLoadError. getVideos returns
 * whatever the repository holds at that moment, so it reflects merges done earlier.
 */
package com.jalnoren.plugin.youtube.presenter;

import com.jalnoren.plugin.youtube.dl.YouTubeBean;
import com.jalnoren.plugin.youtube.repository.VideoRepository;
import com.jalnoren.plugin.youtube.repository.VideoRepositoryImpl;
import com.jalnoren.plugin.youtube.view.PlayerView;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtils;
import com.jalnoren.utils.callback.ResultCallback;

import java.util.List;

/**
 * Loads the video list through the repository, merges and saves it, and tells the view how it went.
 */
public class VideoPresenter {

    private final PlayerView view;
    /**
     * Each presenter creates its own repository, so this field holds no videos that another
     * presenter merged.
     */
    private final VideoRepository repository = new VideoRepositoryImpl();

    public VideoPresenter(PlayerView view) {
        this.view = view;
    }

    public List<YouTubeBean.VideoItem> getVideos() {
        return repository.getVideos();
    }

    public void loadVideos() {
        // Without a network there is nothing to wait for: the view shows its error state at once.
        if (!NetworkUtils.isConnected()) {
            view.onLoadError();
            return;
        }
        view.onLoading();
        repository.fetchVideos(new ResultCallback<YouTubeBean>() {
            @Override
            public void onSuccess(YouTubeBean result) {
                // An empty list has no first video to play.
                if (result.getData() == null || result.getData().isEmpty()) {
                    view.onLoadError();
                    return;
                }
                // The merge has to come first so that a view calling getVideos from onVideosReady
                // already sees the new items.
                repository.mergeVideos(result);
                view.onVideosReady();
            }

            @Override
            public void onError(Throwable t) {
                Logger.log("video list: " + t);
                view.onLoadError();
            }
        });
    }
}
