/*
 * Keeps an in-memory video list seeded from JSON that SpUtil saved under YOUTUBE_JSON. fetchVideos
 * starts a Retrofit request for the platform, language and channel, and mergeVideos saves the
 * fetched batch and appends the items whose ids are not already listed.
 */
package com.jalnoren.plugin.youtube.repository;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.dl.YouTubeBean;
import com.jalnoren.plugin.youtube.dl.YouTubeClient;
import com.jalnoren.utils.AppConfig;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ResHelper;
import com.jalnoren.utils.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;

/**
 * 视频仓库
 */
public class VideoRepositoryImpl implements VideoRepository {

	private Call<YouTubeBean> call;
	private List<YouTubeBean.VideoItem> videos;
	private Gson gson;

	private Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public VideoRepositoryImpl() {
		// An empty or missing cache leaves videos null, and getVideos returns that null.
		String jsonStr = SpUtil.getString("YOUTUBE_JSON", "");
		if (!TextUtils.isEmpty(jsonStr)) {
			Logger.log(jsonStr);
			videos = getGson().fromJson(jsonStr, new TypeToken<List<YouTubeBean.VideoItem>>() {
			}.getType());
		}
	}

	@Override
	public List<YouTubeBean.VideoItem> getVideos() {
		return videos;
	}

	@Override
	public void fetchVideos(ResultCallback<YouTubeBean> callback) {
		// Any earlier request is cancelled before a new one starts, so only the latest call is
		// kept.
		if (call != null) {
			call.cancel();
		}
		call = YouTubeClient.getInstance().getVideoList(AppConfig.getPlatform(), ResHelper.getLanguage(), App.get().channel);
		call.enqueue(callback);
	}

	@Override
	public void mergeVideos(YouTubeBean bean) {
		// Only this batch is saved, not the merged list, so the next construction starts from the
		// latest batch.
		SpUtil.putString("YOUTUBE_JSON", getGson().toJson(bean.getData()));
		if (this.videos == null) {
			this.videos = bean.getData();
		} else {
			List<YouTubeBean.VideoItem> newVideos = bean.getData();
			for (YouTubeBean.VideoItem newVideo : newVideos) {
				boolean isExists = false;
				for (YouTubeBean.VideoItem video : this.videos) {
					// Ids are compared with TextUtils.equals, so two null ids also match; merging
					// the batch [a, b] into [b, c] gives [b, c, a].
					if (TextUtils.equals(newVideo.getVideoId(), video.getVideoId())) {
						isExists = true;
						break;
					}
				}
				if (!isExists) {
					this.videos.add(newVideo);
				}
			}
		}
	}
}
