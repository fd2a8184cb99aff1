/*
 * Exercises BaseStartupSystem's choice of startup page against an ad description stored as
 * startup.json in DataHandler's directory. Each test stores a description, sets App's orientation
 * flag and calls showStartup. It then drives the page through resumeView, pauseView, stopView and
 * releaseView as an activity would. Finally it reads the close counter, the show count in SpUtil
 * and the events recorded by AiolosAnalytics and MobclickAgent. Events are cleared before each
 * test, so every count starts at zero.
 */
package com.jalnoren.plugin.startupview.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.startupview.R;
import com.jalnoren.plugin.startupview.widget.StartupADVideoView;
import com.jalnoren.plugin.startupview.widget.StartupImageView;
import com.jalnoren.plugin.startupview.widget.StartupVideoView;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BaseStartupSystemTest {

    /**
     * Counts calls to the close callback given to the system, which is the only way the tests
     * observe a close. Returning Unit.INSTANCE satisfies the Kotlin function type.
     */
    private int closed;
    private final BaseStartupSystem system = new BaseStartupSystem(() -> {
        closed++;
        return Unit.INSTANCE;
    });

    @Before
    public void clearEvents() {
        MobclickAgent.events.clear();
        AiolosAnalytics.get().events.clear();
    }

    /**
     * Overwrites startup.json, creating the directory first because FileWriter fails when the
     * parent directory is missing.
     */
    private static void storeAd(String json) throws IOException {
        File dir = DataHandler.INSTANCE.getDir();
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "startup.json"))) {
            w.write(json);
        }
    }

    /**
     * The system reads isScreenVertical to pick the page. Idling lets posted work finish before
     * the view is inspected.
     */
    private void show(boolean vertical) {
        App.get().isScreenVertical = vertical;
        system.showStartup(App.get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoAdInLandscapeGetsTheVideoPageAndItsLifecycle() throws IOException {
        // A video ad in landscape gets the video page, with the ad tip visible because showAdTip
        // is true.
        storeAd("{adType: 1, materialType: 'VIDEO', video: 'ad.mp4', showAdTip: true, showChannelLogo: true}");
        show(false);
        StartupVideoView page = (StartupVideoView) system.getStartupView();
        StartupADVideoView video = page.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(video);
        assertEquals(View.VISIBLE, page.findViewById(R.id.adTipIv).getVisibility());

        system.resumeView();
        // resumeView plays the file named by the ad, resolved inside the data directory, and
        // counts one show.
        assertEquals(new File(DataHandler.INSTANCE.getDir(), "ad.mp4").getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(1, SpUtil.getInt(DataHandler.SHOW_COUNT_KEY, 0));
        system.pauseView();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        system.resumeView(); // a second start: the video is attached again
        assertEquals(video, ((ViewGroup) page.findViewById(R.id.videoViewLL)).getChildAt(0));
        system.stopView();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());

        // Simulating completion closes the page once. After releaseView the shadow still holds the
        // listener, but calling it no longer reaches the close callback.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(1, closed);
        system.releaseView();
        player.getOnCompletionListener().onCompletion(null);
        assertEquals("no callback after release", 1, closed);
    }

    @Test
    public void otherwiseTheImagePageShowsTheOpenScreenAdAndClosesOnce() throws IOException {
        // The same video ad in portrait falls back to the image page, which requests the open
        // screen ad instead.
        storeAd("{adType: 1, materialType: 'VIDEO', video: 'ad.mp4'}");
        show(true);
        assertTrue(system.getStartupView() instanceof StartupImageView);

        system.resumeView();
        system.resumeView(); // the ad is asked for once
        // Counts the request events for the open screen ad. Their ids share the prefix of the
        // event that onRequest reports in the last test and end with the ad name.
        assertEquals(1, AiolosAnalytics.get().events.stream().filter(e -> e.endsWith(AdManagerPao.NAME)).filter(e -> e.startsWith("46c0")).count());
        // After SHOW_MILLIS the page closes itself, and a later click and dismissal must not close
        // it a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManagerPao.SHOW_MILLIS));
        assertEquals(1, closed);
        system.onClick(AdManagerPao.NAME);
        system.onDismissed(AdManagerPao.NAME);
        assertEquals(1, closed);
    }

    @Test
    public void aStoredImageAdIsShownWithoutTheOpenScreenAdAndClosesOnce() throws IOException {
        // An empty description is written first so that storeAd creates the directory before the
        // image is copied in; the image ad then replaces it.
        storeAd("{}");
        try (InputStream png = App.get().getResources().openRawResource(R.drawable.plugin_startupre_ad_tip)) {
            Files.copy(png, new File(DataHandler.INSTANCE.getDir(), "ad.png").toPath());
        }
        storeAd("{adType: 1, materialType: 'IMAGE', image: 'ad.png'}");
        show(false);
        system.resumeView();
        assertEquals(1, SpUtil.getInt(DataHandler.SHOW_COUNT_KEY, 0));
        // A stored image ad is shown without requesting the open screen ad, so no analytics event
        // is recorded.
        assertTrue(AiolosAnalytics.get().events.isEmpty());
        // Idling twice the image page's SHOW_MILLIS would reveal a second close if its timer fired
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * StartupImageView.SHOW_MILLIS));
        assertEquals("the image page closes itself, once", 1, closed);
    }

    @Test
    public void onlyTheFirstErrorIsReportedAndTheImagePageFallsBack() {
        // With no stored ad and portrait orientation, the image page shows, and its second child
        // holds the ad container with one view.
        show(true);
        system.resumeView();
        ViewGroup container = (ViewGroup) system.getStartupView().getChildAt(1);
        assertEquals(1, container.getChildCount());
        // Events from showing and resuming are cleared, so that only error reports remain.
        clearEvents();

        // Two errors for the same ad empty the container, but only the first message is reported,
        // identically to both analytics recorders.
        system.onError(AdManagerPao.NAME, "no fill");
        system.onError(AdManagerPao.NAME, "again");
        assertEquals(0, container.getChildCount());
        assertEquals("[1968682b7a144dc8a3c93d43451f22a8|no fill]", AiolosAnalytics.get().events.toString());
        assertEquals("[1968682b7a144dc8a3c93d43451f22a8|no fill]", MobclickAgent.events.toString());
    }

    @Test
    public void anErrorAfterDismissalIsIgnored() {
        // Once the ad is dismissed, an error arriving afterwards reports nothing.
        system.onDismissed("x");
        system.onError("x", "late");
        assertTrue(AiolosAnalytics.get().events.isEmpty());
    }

    @Test
    public void createPassAndRequestReportTheirEvents() {
        // The expected events follow call order, with a ShowSuccess report just before the pass
        // event, and none of these calls closes the page.
        system.onRequest("net");
        system.onCreate("net");
        system.onPass("net");
        String expected = "[46c09d3456634dc7b271e13888773c74|net, 17cf83c05dcc47de92c4d1bac5a9b25f|net, "
                + "1968682b7a144dc8a3c93d43451f22a8|ShowSuccess, 05e70cec994746888e18121f89f4ae91|net]";
        assertEquals(expected, AiolosAnalytics.get().events.toString());
        assertEquals(expected, MobclickAgent.events.toString());
        assertEquals(0, closed);
        GeneralLogBean last = null;
        // Keeps the last type-102 debug log, so that earlier entries of that type are skipped.
        for (GeneralLogBean log : DebugSystemHelper.getDebugLogControl().getLogs()) {
            if (log.getType() == 102) last = log;
        }
        assertEquals("openScreen onPass:net", last.getLog());
    }
}
