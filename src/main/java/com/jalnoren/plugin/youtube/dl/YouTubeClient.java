/*
 * Builds a fresh Retrofit call for the video list each time getVideoList runs. The full address is
 * read from the app's metadata, and Retrofit's base is only that address's root. The call itself
 * goes to the full address, with platform, language and channel added as query parameters. All
 * calls share one OkHttpClient through the lazily made singleton, and results are handed to
 * ResHelper.post so they run on the main looper. The caller still has to enqueue or execute the
 * returned Call.
 */
package com.jalnoren.plugin.youtube.dl;

import com.jalnoren.app.App;
import com.jalnoren.utils.ResHelper;

import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The video list server. Its address is the setting YOUTUBE_LIST_URL (manifest meta-data), read
 * on each request; answers arrive on the main thread.
 */
public class YouTubeClient {

    public static final String LIST_URL_KEY = "YOUTUBE_LIST_URL";

    interface Api {
        @GET
        Call<YouTubeBean> getVideoList(@Url String url, @Query("platform") String platform,
                                       @Query("language") String language, @Query("channel") String channel);
    }

    private static YouTubeClient instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized YouTubeClient getInstance() {
        if (instance == null) {
            instance = new YouTubeClient();
        }
        return instance;
    }

    public Call<YouTubeBean> getVideoList(String platform, String language, String channel) {
        // An empty or malformed setting makes HttpUrl.get throw IllegalArgumentException on the
        // next line, before any call exists.
        String url = App.get().METADATA.getString(LIST_URL_KEY, "");
        Api api = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        ResHelper.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        return api.getVideoList(url, platform, language, channel);
    }
}
