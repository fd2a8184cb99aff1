package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniCallback;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugins.pao.PayPao;
import com.ralbetec.jalnoren.account.base.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** AccountBouteTable's jobs (R8-R10) through BBRouter, as the engine sends them. */
@RunWith(RobolectricTestRunner.class)
public class AccountBouteTableTest {

    private final List<String> hook = new ArrayList<>();

    static BBRouteRequest r(String action, String params) {
        return BBRouter.route("account", action, params, "game");
    }

    @Before
    public void setUp() {
        Account.loginOut();
        PayPao.calls.clear();
        PayPao.paidProducts.clear();
        JniCallback.setHook((platform, method, key, data) -> hook.add(method + "|" + data));
    }

    @Test
    public void accountActions() {
        assertEquals(false, r("isLogin", null).result);
        r("checkUser", null);
        assertEquals("loginFail|not signed in", hook.get(0));
        assertEquals(BBRouteConstant.success(), r("showLogin", null).resultCode);
        String info = (String) r("getLoginInfo", null).result;
        assertTrue(info.contains("\"userName\":\"Guest\""));
        assertEquals("loginSuccess|" + info, hook.get(1));
        assertEquals(true, r("isLogin", null).result);
        assertEquals(info, r("getUserInfo", null).result);
        r("checkUser", null);
        assertEquals("loginSuccess|" + info, hook.get(2));
        assertTrue(((String) r("getHeaderInfo", null).result).contains("\"channel\":\"official\""));

        Robolectric.buildActivity(Activity.class).setup();
        r("showLogout", "{\"text1\":\"Sign out?\",\"text2\":\"Bye\"}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sign out?", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, r("isLogin", null).result);

        // the LY edition reads and clears the same account through its own calls
        App.get().METADATA.putBoolean("IS_LY", true);
        r("login", null);
        assertEquals(true, r("isLogin", null).result);
        r("loginOut", null);
        assertEquals(false, r("isLogin", null).result);
    }

    @Test
    public void membershipAndPurchasesStayUnpaid() {
        for (String a : new String[]{"isMembers", "isRegularMembers", "isSuperRegularMembers", "isRegularMembersOverdue"}) {
            assertEquals(a, false, r(a, null).result);
        }
        assertEquals(false, r("checkIsPaid", "{\"productId\":\"p1\"}").result);
        assertEquals(BBRouteConstant.emptyParam(), r("checkIsPaid", "{}").resultCode);
        assertEquals(BBRouteConstant.emptyParam(), r("thirdPay", "{}").resultCode);
        assertEquals(BBRouteConstant.emptyParam(), r("showPay", "{\"payPlansId\":\"p1\",\"payPlansPrice\":\"1\"}").resultCode);
        assertEquals(BBRouteConstant.emptyParam(), r("sysInAppOrder", "{}").resultCode);

        r("thirdPay", "{\"productId\":\"p1\",\"money\":\"1.99\"}");
        r("showPay", "{\"payPlansId\":\"p2\",\"payPlansPrice\":\"2\",\"paySuccessTip\":\"ok\"}");
        r("getSkuDetails", null);
        r("sysInAppOrder", "{\"data\":[\"a\",\"b\"]}");
        App.get().METADATA.putBoolean("IS_LY", true);
        r("thirdPay", "{\"productId\":\"p1\",\"dis\":\"d\"}");
        r("getSkuDetails", null);
        r("restorePurchase", null);
        assertEquals(Arrays.asList("PayManager.pay p1 1.99", "PayPao.toPay p2 2", "AccountPao.getSkuDetails",
                "AccountPao.sysInAppOrder [a, b]", "LyManager.thirdPay p1 d", "ParentCenterPao.getSkuDetails",
                "LyManager.restorePurchase"), PayPao.calls);
        assertEquals(false, r("checkIsPaid", "{\"productId\":\"p1\"}").result);

        PayPao.paidProducts.add("p1");
        assertEquals(true, r("checkIsPaid", "{\"productId\":\"p1\"}").result);
    }

    @Test
    public void agreementPagesOpenInTheirOrientation() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(true, r("showPrivacyAgreement", "{\"isVertical\":true}").result);
        Intent privacy = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(WebChannelAct.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement/privacy.html", privacy.getStringExtra("URL"));
        App.get().getAssets().open("agreement/privacy.html").close();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(WebChannelAct.class, privacy).create().get().getRequestedOrientation());

        assertEquals(true, r("showUserAgreement", null).result);
        Intent user = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("file:///android_asset/agreement/user.html", user.getStringExtra("URL"));
        App.get().getAssets().open("agreement/user.html").close();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                Robolectric.buildActivity(WebChannelAct.class, user).create().get().getRequestedOrientation());
    }
}
