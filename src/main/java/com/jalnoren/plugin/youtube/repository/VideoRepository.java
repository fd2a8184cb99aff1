/*
 * Contract for a video list store: the current list, a fetch that reports to a callback, and a
 * merge of a fetched batch into the list.
 */
package com.jalnoren.plugin.youtube.repository;

import com.jalnoren.plugin.youtube.dl.YouTubeBean;
import com.jalnoren.utils.callback.ResultCallback;

import java.util.List;

/**
 * 视频仓库
 */
public interface VideoRepository {

	List<YouTubeBean.VideoItem> getVideos();

	void fetchVideos(ResultCallback<YouTubeBean> callback);

	void mergeVideos(YouTubeBean bean);
}
