/*
 * Tests the YouTube plugin's screens, repository and bridge against a MockWebServer. The server's
 * URL is written into App.METADATA under LIST_URL_KEY before each test, so list requests go to it.
 * Network replies arrive on other threads, so waitFor polls a condition while draining the main
 * looper. Activities are judged by what their WebView loaded, the visibility of rl_error, toasts
 * and recorded requests. Saved state goes through SpUtil under YOUTUBE_JSON and USER_TIMEOUT.
 */
package com.jalnoren.plugin.youtube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.facade.YouTubeBridge;
import com.jalnoren.plugin.youtube.act.BBYouTubeAct;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.plugin.youtube.dl.YouTubeBean;
import com.jalnoren.plugin.youtube.dl.YouTubeClient;
import com.jalnoren.plugin.youtube.repository.VideoRepositoryImpl;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class YouTubePluginTest {

    /**
     * A two-item body in the shape of the list response. v1 is expected as the first video played,
     * and v2 is the proof that the whole list was saved.
     */
    private static final String LIST = "{\"data\":[{\"videoId\":\"v1\"},{\"videoId\":\"v2\"}]}";
    /**
     * JUnit creates a new instance for each test, so setUp and tearDown start and stop a fresh
     * server every time.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        App.get().METADATA.putString(YouTubeClient.LIST_URL_KEY, server.url("/youtube/videos").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 rounds of 10 ms, about five seconds, running due main-looper work in each
     * round so that callbacks posted from network threads land. The final assert fails if the
     * condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * Reads the last URL that the activity's wv WebView was asked to load, from its shadow.
     */
    private static String lastUrl(Activity act) {
        return shadowOf((WebView) act.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void webPlayActShowsErrorOnFailedRequestThenRetriesAndPlaysFirstVideo() throws Exception {
        SpUtil.putString("YOUTUBE_JSON", "[]"); // a saved empty list is asked for again
        // The first response is a server error, so the activity shows its error view and the
        // no_wifi toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        final WebPlayAct act = Robolectric.buildActivity(WebPlayAct.class).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The list request carries fixed platform and channel query parameters.
        assertEquals("android", request.getRequestUrl().queryParameter("platform"));
        assertEquals("official", request.getRequestUrl().queryParameter("channel"));
        final View error = act.findViewById(R.id.rl_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(act.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());

        // A good list is queued before the error view is clicked, so the retry plays the first
        // video, hides the error and saves the full list.
        server.enqueue(new MockResponse().setBody(LIST));
        error.performClick();
        waitFor(() -> "http://www.youtube.com/watch?v=v1".equals(lastUrl(act)));
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(SpUtil.getString("YOUTUBE_JSON", "").contains("v2"));
    }

    @Test
    public void webPlayActWithoutNetworkShowsErrorWithoutRequest() {
        // With no active network the activity skips the request and shows the error view at once,
        // as the request count of 0 confirms.
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WebPlayAct act = Robolectric.buildActivity(WebPlayAct.class).setup().get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_error).getVisibility());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void webChannelActLoadsUrlShowsErrorAndRetries() {
        String url = server.url("/channel").toString();
        // The channel screen loads the URL passed in the URL extra.
        WebChannelAct act = Robolectric.buildActivity(WebChannelAct.class,
                new Intent(App.get(), WebChannelAct.class).putExtra("URL", url)).setup().get();
        WebView wv = act.findViewById(R.id.wv);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        View error = act.findViewById(R.id.rl_error);
        // A reported load error swaps the WebView for the error view.
        shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "down", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, wv.getVisibility());

        // confirming the certificate warning still refuses the page
        List<String> answers = new ArrayList<>();
        shadowOf(wv).getWebViewClient().onReceivedSslError(wv, new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        }, new SslError(SslError.SSL_EXPIRED, new SslCertificate("site", "ca", new Date(), new Date()), url));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's posted click handling before answers is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), answers);

        // The connected network info is kept so it can be restored. Retrying offline keeps the
        // error view and shows the no_wifi toast, while retrying online restores the WebView.
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        error.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(act.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(connected);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, wv.getVisibility());
    }

    /**
     * A minimal subclass on the web play layout that records each hook, so the order in which
     * BBYouTubeAct calls them can be checked.
     */
    public static class PlayerAct extends BBYouTubeAct {
        final List<String> hooks = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.act_youtube_play_web;
        }

        @Override
        protected void initViews() { hooks.add("views"); }

        @Override
        protected void initData() { hooks.add("data"); }

        @Override
        protected void initListeners() { hooks.add("listeners"); }

        @Override
        protected void loadData() { hooks.add("load"); }

        @Override
        protected void onPlayerReady(com.google.android.youtube.player.YouTubePlayer.Provider p,
                                     com.google.android.youtube.player.YouTubePlayer player, boolean b) {
            hooks.add("ready");
        }
    }

    @Test
    public void bbYouTubeActRunsHooksAndRaisesScreenTimeoutWhileResumed() {
        // Starts from a 30 s timeout. While resumed, the activity raises it to 300 s and saves the
        // user's 30 s under USER_TIMEOUT, and pausing writes the saved value back.
        Settings.System.putInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        org.robolectric.android.controller.ActivityController<PlayerAct> c = Robolectric.buildActivity(PlayerAct.class).setup();
        // Calling onInitializationSuccess directly reaches onPlayerReady, the last hook in the
        // order.
        c.get().onInitializationSuccess(null, null, false);
        assertEquals(List.of("views", "data", "listeners", "load", "ready"), c.get().hooks);
        assertEquals(300000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(30000, SpUtil.getInt("USER_TIMEOUT", 0));
        c.pause();
        assertEquals(30000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));

        AppOpsManager ops = (AppOpsManager) App.get().getSystemService(Context.APP_OPS_SERVICE);
        // With WRITE_SETTINGS denied through app ops, resuming leaves the timeout at 30 s.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), App.get().getPackageName(), AppOpsManager.MODE_ERRORED);
        c.resume();
        assertEquals(30000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void repositoryRestoresFetchesCancelsEarlierFetchAndMergesWithoutDuplicates() throws Exception {
        // The saved list is restored, in stored order, when the repository is constructed.
        SpUtil.putString("YOUTUBE_JSON", "[{\"videoId\":\"v1\"},{\"videoId\":\"v0\"}]");
        final VideoRepositoryImpl repo = new VideoRepositoryImpl();
        assertEquals("v0", repo.getVideos().get(1).getVideoId());

        // The first response is held back one second, so the second fetch starts while the first
        // is in flight. The earlier call is then cancelled and must reach onFailure with a
        // cancelled call, never success.
        server.enqueue(new MockResponse().setBody(LIST).setHeadersDelay(1, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody(LIST));
        final boolean[] cancelled = {false};
        repo.fetchVideos(new ResultCallback<YouTubeBean>() {
            public void onSuccess(YouTubeBean r) { fail("cancelled call answered"); }
            public void onError(Throwable t) { fail(t.toString()); }
            @Override
            public void onFailure(Call<YouTubeBean> call, Throwable t) { cancelled[0] = call.isCanceled(); }
        });
        final YouTubeBean[] got = {null};
        repo.fetchVideos(new ResultCallback<YouTubeBean>() {
            public void onSuccess(YouTubeBean r) { got[0] = r; }
            public void onError(Throwable t) { fail(t.toString()); }
        });
        // Merging the fetched v1 and v2 into the saved v1 and v0 keeps the existing order, skips
        // the duplicate v1 and appends v2.
        waitFor(() -> got[0] != null && cancelled[0]);
        repo.mergeVideos(got[0]);
        List<String> ids = new ArrayList<>();
        for (YouTubeBean.VideoItem v : repo.getVideos()) ids.add(v.getVideoId());
        assertEquals(List.of("v1", "v0", "v2"), ids);
        // A new repository restores two items, not the three merged ones, so the merged list is
        // not what gets saved.
        assertEquals(2, new VideoRepositoryImpl().getVideos().size());
    }

    @Test
    public void youTubeBridgeReachesComponentAndOpensScreens() {
        // The channel URL is read from METADATA under CHANNEL_URL_KEY and passed on as the URL
        // extra.
        App.get().METADATA.putString(YouTubeComponent.CHANNEL_URL_KEY, server.url("/channel").toString());
        YouTubeBridge.jumpYouTubeChannel();
        Intent next = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(WebChannelAct.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("/channel").toString(), next.getStringExtra("URL"));
        YouTubeBridge.playYouTubeList("PL1");
        assertEquals(WebPlayAct.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());

        // isYouTubeInstalled turns true only after the package manager shadow installs
        // YOUTUBE_PACKAGE.
        assertFalse(YouTubeBridge.isYouTubeInstalled());
        PackageInfo yt = new PackageInfo();
        yt.packageName = YouTubeComponent.YOUTUBE_PACKAGE;
        shadowOf(App.get().getPackageManager()).installPackage(yt);
        assertTrue(YouTubeBridge.isYouTubeInstalled());
    }
}
