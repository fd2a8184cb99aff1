/*
 * Sends account actions into BBRouter's account table as platform game and checks results,
 * JniCallback messages and side effects. Login state moves through the Guest login, the logout
 * dialog and the IS_LY flag. Purchase actions are checked for required parameters and for the line
 * each call leaves in PayPao.calls. Agreement actions must open WebChannelAct with a bundled HTML
 * asset in the expected orientation.
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniCallback;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugins.pao.PayPao;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** AccountRouteTable's account, membership and agreement actions through BBRouter, as the engine sends them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRouteTableTest {

    /**
     * Returns the route's result, or its resultCode when the result is null. So a refused call
     * compares a code such as emptyParam(), while isLogin compares a Boolean.
     */
    static Object r(String action, String params) {
        BBRouteRequest req = BBRouter.route("account", action, params, "game");
        return req.result != null ? req.result : req.resultCode;
    }

    @Test
    public void accountActions() {
        List<String> hook = new ArrayList<>();
        // The hook records each engine callback as method|data, in call order.
        JniCallback.setHook((platform, method, key, data) -> hook.add(method + "|" + data));
        r("checkUser", null);
        r("showLogin", null);
        String info = (String) r("getLoginInfo", null);
        assertTrue(info.contains("\"userName\":\"Guest\""));
        assertEquals(info, AccountManager.get().getLoginInfoJson());
        r("checkUser", null);
        // Exactly three callbacks are expected. checkUser before login reports loginFail;
        // showLogin and the second checkUser each report loginSuccess with the JSON that
        // getLoginInfo returns. getLoginInfo itself sends nothing.
        assertEquals(Arrays.asList("loginFail|not signed in", "loginSuccess|" + info, "loginSuccess|" + info), hook);

        // A resumed activity is set up before showLogout, and its dialog is then found through
        // ShadowAlertDialog with text1 as the title.
        Robolectric.buildActivity(Activity.class).setup();
        r("showLogout", "{\"text1\":\"Sign out?\",\"text2\":\"Bye\"}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sign out?", shadowOf(dialog).getTitle());
        // The positive button signs out. The looper is idled so that any work the click posted has
        // run before isLogin is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, r("isLogin", null));

        App.get().METADATA.putBoolean("IS_LY", true);
        r("login", null);
        assertEquals(true, r("isLogin", null));
        r("loginOut", null);
        assertEquals(false, r("isLogin", null));
    }

    @Test
    public void membershipAndPurchasesStayUnpaid() {
        // PayPao.calls is static, so it is cleared first; the five lines checked below then all
        // come from this test.
        PayPao.calls.clear();
        assertEquals(false, r("isMembers", null));
        assertEquals(false, r("checkIsPaid", "{\"productId\":\"p1\"}"));
        // Missing parameters give emptyParam() as the code and leave no line in PayPao.calls.
        // checkIsPaid without productId is refused, as is thirdPay with none. showPay with an id
        // and price but no paySuccessTip is refused too.
        assertEquals(BBRouteConstant.emptyParam(), r("checkIsPaid", "{}"));
        assertEquals(BBRouteConstant.emptyParam(), r("thirdPay", "{}"));
        assertEquals(BBRouteConstant.emptyParam(), r("showPay", "{\"payPlansId\":\"p1\",\"payPlansPrice\":\"1\"}"));

        // Each accepted call leaves one line naming the path it took and its key values. thirdPay
        // with productId and money goes to PayManager.pay, showPay goes to PayPao.toPay, and
        // sysInAppOrder's data array arrives as [a, b].
        r("thirdPay", "{\"productId\":\"p1\",\"money\":\"1.99\"}");
        r("showPay", "{\"payPlansId\":\"p2\",\"payPlansPrice\":\"2\",\"paySuccessTip\":\"ok\"}");
        r("sysInAppOrder", "{\"data\":[\"a\",\"b\"]}");
        // Once IS_LY is true, thirdPay goes to LyManager.thirdPay, and its line carries dis rather
        // than money.
        App.get().METADATA.putBoolean("IS_LY", true);
        r("thirdPay", "{\"productId\":\"p1\",\"dis\":\"d\"}");
        r("getSkuDetails", null);
        assertEquals(Arrays.asList("PayManager.pay p1 1.99", "PayPao.toPay p2 2", "AccountPao.sysInAppOrder [a, b]",
                "LyManager.thirdPay p1 d", "ParentCenterPao.getSkuDetails"), PayPao.calls);
        // The calls above do not mark p1 as paid. checkIsPaid reads PayPao.paidProducts, so adding
        // p1 there flips the answer, and the collection is cleared again afterwards because it is
        // static.
        assertEquals(false, r("checkIsPaid", "{\"productId\":\"p1\"}"));
        PayPao.paidProducts.add("p1");
        assertEquals(true, r("checkIsPaid", "{\"productId\":\"p1\"}"));
        PayPao.paidProducts.clear();
    }

    @Test
    public void agreementPagesOpenInTheirOrientation() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // The arrays are paired by index: privacy with isVertical true should open in portrait,
        // and user with no parameters in landscape.
        String[] actions = {"showPrivacyAgreement", "showUserAgreement"}, params = {"{\"isVertical\":true}", null};
        String[] pages = {"privacy", "user"};
        int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        for (int i = 0; i < 2; i++) {
            assertEquals(true, r(actions[i], params[i]));
            // The page is started from the application, so the Intent is read from App's shadow.
            // Its URL extra names the bundled asset under agreement/.
            Intent page = shadowOf(App.get()).getNextStartedActivity();
            assertEquals("file:///android_asset/agreement/" + pages[i] + ".html", page.getStringExtra("URL"));
            // Opening the asset proves the file is bundled; a missing file throws IOException and
            // fails the test.
            App.get().getAssets().open("agreement/" + pages[i] + ".html").close();
            // Creating WebChannelAct with that Intent reveals the orientation it takes from the
            // Intent.
            assertEquals(orientations[i], Robolectric.buildActivity(WebChannelAct.class, page).create().get().getRequestedOrientation());
        }
    }
}
