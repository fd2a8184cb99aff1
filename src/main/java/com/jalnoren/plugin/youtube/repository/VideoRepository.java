package com.jalnoren.plugin.youtube.repository;

import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.utils.callback.ResultCallback;

import java.util.List;

/**
 * 视频仓库
 */
public interface VideoRepository {

	/**
	 * Null until a saved or fetched list exists.
	 */
	List<YouTuBeBean.VideoItem> getVideos();

	/**
	 * The result arrives through the callback, not as a return value.
	 */
	void fetchVideos(ResultCallback<YouTuBeBean> callback);

	void mergeVideos(YouTuBeBean bean);
}
