/*
 * Drives the bridges whose components the SDK owns under Robolectric and checks what each one
 * leaves on screen or in the shadows. The rest dialog, asset sounds, the one-second timer, the
 * multiplication verify form and the posted notification are each covered. Dialog checks go
 * through latestDialogBox, and time-dependent checks advance the main looper with idle. An
 * activity must exist before showRest or the verify form can attach a dialog, so each test builds
 * one first.
 */
package com.jalnoren.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.service.VerifyForm;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bridges whose components are the SDK's own: rest window, sound, timer, verify form, notification. */
@RunWith(RobolectricTestRunner.class)
public class ComponentBridgesTest {

    /**
     * Returns the root view that the dialog's layout placed inside the content frame. It assumes a
     * dialog has been shown, because getLatestDialog is null otherwise and the cast chain would
     * throw.
     */
    private static ViewGroup latestDialogBox() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Advances the paused main looper's clock so that posted and delayed work runs. idle(0) runs
     * only the work that is already due.
     */
    private static void idle(int seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void restWindowShowsOnTheCurrentActivity() {
        // With no activity yet, showRest has nowhere to attach, so the null check proves that it
        // did nothing.
        RestFacade.showRest();
        assertNull(ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(Activity.class).setup();
        // The first argument is a string resource name: the message is rest_message formatted with
        // "Jalnoren", which is what app_name resolves to here.
        RestFacade.setRest("app_name", false);
        RestFacade.showRest();
        LinearLayout box = (LinearLayout) latestDialogBox();
        assertEquals(LinearLayout.HORIZONTAL, box.getOrientation());
        assertEquals(App.get().getString(com.jalnoren.R.string.rest_message, "Jalnoren"), ((TextView) box.getChildAt(0)).getText().toString());
        // The second child of the horizontal box is the close control, and clicking it dismisses
        // the dialog.
        box.getChildAt(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void soundsPlayFromAssetsByIdUntilStoppedOrEnded() {
        // Every media source reports 2000 ms, so getSoundDuration gives 2 seconds, and a sound
        // ends once the 3 seconds below have been idled.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        assertEquals(2f, SoundFacade.getSoundDuration("click.wav"), 0.001f);
        // A file missing from assets yields id 0, so positive ids mark players that really
        // started.
        assertEquals(0, SoundFacade.playSound("missing.wav", false));
        int once = SoundFacade.playSound("click.wav", false);
        // Playing the same file twice gives two distinct positive ids, one per player.
        int cached = SoundFacade.playSound("click.wav", true);
        assertTrue(once > 0 && cached > 0 && once != cached);
        // Pausing one id leaves the other playing, and resumeAllSound restarts only what was
        // paused.
        SoundFacade.pauseSound(once);
        assertFalse(SoundFacade.isSoundPlaying(once));
        assertTrue(SoundFacade.isSoundPlaying(cached));
        SoundFacade.resumeAllSound();
        assertTrue(SoundFacade.isSoundPlaying(once));
        SoundFacade.stopSound(once);
        assertFalse(SoundFacade.isSoundPlaying(once));
        // After 3 idle seconds the 2-second sound has completed, so its player no longer reports
        // playing.
        idle(3);
        assertFalse(SoundFacade.isSoundPlaying(cached));
        int again = SoundFacade.playSound("click.wav", true);
        assertTrue(SoundFacade.isSoundPlaying(again));
        // stopAllSound also stops a player that was started after the earlier stops.
        SoundFacade.stopAllSound();
        assertFalse(SoundFacade.isSoundPlaying(again));
    }

    @Test
    public void timerTicksEverySecondWhileStarted() {
        // Three one-second ticks run while the timer is started; the five seconds idled after stop
        // add nothing, so the count stays at 3.
        TimerBridge.start();
        idle(3);
        TimerBridge.stop();
        idle(5);
        assertEquals(3, TimerBridge.getElapsedSeconds());
        // Manual ticks add to the count: 3 + 61 = 64 seconds, shown as minutes and seconds, 01:04.
        for (int i = 0; i < 61; i++) {
            TimerBridge.tick();
        }
        assertEquals("01:04", TimerBridge.getElapsedText());
        TimerBridge.reset();
        assertEquals("00:00", TimerBridge.getElapsedText());
    }

    @Test
    public void verifyFormAsksForTheProductAndClosesOnTheRightAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The form shows the two factors around a multiplication sign and lays out question, input
        // and submit button as children 0, 1 and 2.
        VerifyBridge.verifyCodeWithFlag(6, 7, false);
        ViewGroup box = latestDialogBox();
        assertEquals("6 × 7 = ?", ((TextView) box.getChildAt(0)).getText().toString());
        EditText input = (EditText) box.getChildAt(1);
        // 41 is wrong for 6 × 7, so the dialog stays open and a toast asks again; 42 then closes
        // it.
        input.setText("41");
        box.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Wrong answer, try again.", ShadowToast.getTextOfLatestToast());
        input.setText("42");
        box.getChildAt(2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a cancelled form ends without success; no activity, no form
        List<Boolean> results = new ArrayList<>();
        // showVerify returns true when it attached a form to the activity, and it reports the
        // outcome through the callback.
        assertTrue(VerifyFormManager.get().showVerify(activity, 2, 3, VerifyForm.ADD, "Ask a parent", results::add));
        ShadowDialog.getLatestDialog().cancel();
        // idle(0) runs whatever the cancel posted to the main looper before the result list is
        // read.
        idle(0);
        assertEquals(List.of(false), results);
        // Without an activity no form is shown and false is returned.
        assertFalse(VerifyFormManager.get().showVerify(null, 2, 3, VerifyForm.ADD, null));
    }

    @Test
    public void notificationIsPostedOnTheAppChannel() {
        // The notification manager's shadow records every post, so exactly one notification on the
        // app channel with the fixed text is expected.
        NotificationBridge.showNotification();
        List<Notification> posted = shadowOf(App.get().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("jalnoren", posted.get(0).getChannelId());
        assertEquals("Come back and play!", shadowOf(posted.get(0)).getContentText());
    }
}
