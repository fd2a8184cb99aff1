/*
 * Answers account, membership, login, agreement and purchase requests from the route layer.
 * handleRoute first lets BBRouteTable store the request. A switch on the request's action then
 * runs one private handler, which reads string params through getParam and writes its answer back
 * into that same request. Several handlers branch on ApkUtil.isLY() to choose between the LY
 * managers and the default account and pay plugins. Handlers that start asynchronous work report
 * success as soon as the work is handed off, so the code only means the request was accepted;
 * outcomes such as sign-in reach the game later through LoginGameCallback.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.game.callback.LoginGameCallback;
import com.jalnoren.managers.LoginManager;
import com.jalnoren.managers.LyManager;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.AccountLogoutPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.utils.ApkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.account.base.Account;
import com.ralbetec.jalnoren.account.base.interfaces.ICheckUserCallback;
import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Route table for account, membership and purchase actions. Each handler answers through exactly
 * one setXxxResult or setResultCode call, and the request action decides which handler runs.
 */
public class AccountRouteTable extends BBRouteTable {

    /**
     * tabId is only stored by BBRouteTable and returned through getTabId.
     */
    public AccountRouteTable(String tabId) {
        super(tabId);
    }

    /**
     * Answers the isMembers action: the plugin's paid flag goes back as a boolean result together
     * with the success code.
     */
    private void isPaid() {
        setBooleanResult(AccountPao.isPaid());
    }

    /**
     * Returns the login info JSON text exactly as Account gives it, without parsing it here.
     */
    private void getLoginInfo() {
        setStringResult(Account.getLoginInfoJson());
    }

    private void isRegularMembers() {
        setBooleanResult(AccountPao.isRegularMembers());
    }

    private void isRegularMembersOverdue() {
        setBooleanResult(AccountPao.isRegularMembersOverdue());
    }

    private void isSuperRegularMembers() {
        setBooleanResult(AccountPao.isSuperRegularMembers());
    }

    private void getSkuDetails() {
        // ApkUtil.isLY() builds fetch SKU details through the parent center, and other builds
        // through the account plugin. Success is reported right after the fetch starts, so no
        // details come back in this result.
        if (ApkUtil.isLY()) {
            ParentCenterPao.getSkuDetails();
        } else {
            AccountPao.getSkuDetails();
        }
        setResultCode(BBRouteConstant.success());
    }

    private void isSuperRegularMembersOverdue() {
        setBooleanResult(AccountPao.isSuperRegularMembersOverdue());
    }

    private void checkIsPaid() {
        String productdId = getParam("productId");
        // A missing or empty productId sets only the emptyParam code; no boolean result is
        // written.
        if (TextUtils.isEmpty(productdId)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            setBooleanResult(LyManager.checkIsPaid(productdId));
        }
    }

    private void getUserInfo() {
        setStringResult(AccountPao.getUserInfo());
    }

    private void showLogin() {
        // The 8 is passed to LoginManager.login unchanged. Success is set right after the call,
        // whatever the sign-in goes on to do.
        LoginManager.login(App.get().getCurrentActivity(), 8);
        setResultCode(BBRouteConstant.success());
    }

    private void showLogout() {
        // text1 and text2 go to the dialog unchecked, so either is null when the caller omits it.
        AccountLogoutPao.showLogoutDialog(getParam("text1"), getParam("text2"));
        setResultCode(BBRouteConstant.success());
    }

    private void checkUser() {
        // The check is asynchronous. The caller gets success at once, and the real outcome arrives
        // later through LoginGameCallback. On success it carries the login info as JSON; on error
        // it carries only the message, and the error code is dropped.
        Account.getAccountControl().checkUser(new ICheckUserCallback() {
            @Override
            public void onSuccess(LoginInfoBean loginInfoBean) {
                // A new Gson is built for each callback and writes the bean's non-null fields
                // under their Java field names.
                LoginGameCallback.INSTANCE.loginSuccess(new Gson().toJson(loginInfoBean));
            }

            @Override
            public void onError(int code, String message) {
                // message may be null here, and loginFail then sends an empty string.
                LoginGameCallback.INSTANCE.loginFail(message);
            }
        });
        setResultCode(BBRouteConstant.success());
    }

    private void showPay() {
        String payPlansId = getParam("payPlansId");
        String payPlansPrice = getParam("payPlansPrice");
        String paySuccessTip = getParam("paySuccessTip");
        String payPlansName = getParam("payPlansName");
        // payPlansName is not checked and may be empty. Only the id, price and success tip are
        // required.
        if (TextUtils.isEmpty(payPlansId) || TextUtils.isEmpty(payPlansPrice) || TextUtils.isEmpty(paySuccessTip)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            // The bean takes the name first and the id second, not in the order the params are
            // read; the last two arguments are the same for every call.
            PurchaseDataBean purchaseDataBean = new PurchaseDataBean(payPlansName, payPlansId, payPlansPrice, paySuccessTip, "0", "APP");
            PayPao.toPay(App.get().getCurrentActivity(), purchaseDataBean);
            setResultCode(BBRouteConstant.success());
        }
    }

    private void showPrivacyAgreement() {
        // isVertical defaults to false, so a caller that omits it gets the horizontal page.
        boolean isVertical = getParamBoolean("isVertical", false);
        Activity activity = App.get().getCurrentActivity();
        // getParamBoolean uses Boolean.parseBoolean, so "TRUE" selects portrait while "1" or "yes"
        // falls to landscape. The boolean answer is whatever the agreement show call returns.
        if (isVertical) {
            setBooleanResult(WebAgreementManager.toPrivacyAgreementV(activity));
        } else {
            setBooleanResult(WebAgreementManager.toPrivacyAgreementH(activity));
        }
    }

    private void showUserAgreement() {
        // Follows the same parameter rule as showPrivacyAgreement, but opens the service
        // agreement.
        boolean isVertical = getParamBoolean("isVertical", false);
        Activity activity = App.get().getCurrentActivity();
        if (isVertical) {
            setBooleanResult(WebAgreementManager.toUserAgreementV(activity));
        } else {
            setBooleanResult(WebAgreementManager.toUserAgreementH(activity));
        }
    }

    private void login() {
        // Unlike showLogin, this passes no activity or code, and success is set whatever
        // gameToLogin does.
        LoginManager.gameToLogin();
        setResultCode(BBRouteConstant.success());
    }

    private void sysInAppOrder() {
        String param = getParam("data");
        if (TextUtils.isEmpty(param)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            // TypeToken keeps the List<String> element type that erasure would lose, so Gson can
            // build the list. data must be a JSON array of strings such as ["a","b"]. Malformed
            // JSON makes Gson throw JsonSyntaxException.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> stringList = new Gson().fromJson(param, type);
            // The parsed list goes to the account plugin as it is, including any duplicates or
            // empty strings.
            AccountPao.sysInAppOrder(stringList);
            setResultCode(BBRouteConstant.success());
        }
    }

    private void isLogin() {
        // LY builds read login state from the Mamale account control, and other builds from
        // LoginManager.
        if (ApkUtil.isLY()) {
            setBooleanResult(Account.getAccountMamaleControl().isLogin());
        } else {
            setBooleanResult(LoginManager.isLogin());
        }

    }

    private void loginOut() {
        // LY builds only clear the LY user data, and other builds sign out through Account. Both
        // report success without checking the outcome.
        if (ApkUtil.isLY()) {
            LyManager.removeUserData();
        } else {
            Account.loginOut();
        }
        setResultCode(BBRouteConstant.success());
    }

    private void thirdPay() {
        String productId = getParam("productId");
        if (TextUtils.isEmpty(productId)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            // LY builds pay with the optional dis parameter. Other builds pass money, which is not
            // checked and may be null.
            if (ApkUtil.isLY()) {
                LyManager.thirdPay(productId, getParam("dis"));
            } else {
                String money = getParam("money");
                PayManager.INSTANCE.pay(productId, money);
            }
            setResultCode(BBRouteConstant.success());
        }
    }

    private void getHeaderInfo() {
        // This passes null to getHeaderInfo, while BaseRouteTable uses the no-argument overload.
        setStringResult(NetworkManager.getInstance().getHeaderInfo(null));
    }

    private void restorePurchase() {
        // Runs LyManager.restorePurchase in every build, without the isLY branch that the other
        // purchase handlers use.
        LyManager.restorePurchase();
        setResultCode(BBRouteConstant.success());
    }

    /**
     * Dispatches the request to the handler matching its action.
     */
    @Override
    public void handleRoute(BBRouteRequest request) {
        // Base handling runs before dispatch, and every handler below reads its parameters after
        // it.
        super.handleRoute(request);
        // A switch on a String compares with equals, so action names are case-sensitive, and a
        // null action throws NullPointerException.
        switch (request.action) {
            case "showLogin":
                showLogin();
                break;
            case "showPay":
                showPay();
                break;

            case "getUserInfo":
                getUserInfo();
                break;

            case "getHeaderInfo":
                getHeaderInfo();
                break;

            case "showLogout":
                showLogout();
                break;

            case "showPrivacyAgreement":
                showPrivacyAgreement();
                break;

            case "showUserAgreement":
                showUserAgreement();
                break;

            // The action isMembers is answered by isPaid(), so callers must keep sending
            // isMembers.
            case "isMembers":
                isPaid();
                break;

            case "isLogin":
                isLogin();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "thirdPay":
                thirdPay();
                break;

            case "restorePurchase":
                restorePurchase();
                break;

            case "checkIsPaid":
                checkIsPaid();
                break;
            case "isRegularMembers":
                isRegularMembers();
                break;

            case "isRegularMembersOverdue":
                isRegularMembersOverdue();
                break;

            case "isSuperRegularMembers":
                isSuperRegularMembers();
                break;

            case "isSuperRegularMembersOverdue":
                isSuperRegularMembersOverdue();
                break;

            case "login":
                login();
                break;

            case "checkUser":
                checkUser();
                break;

            case "getLoginInfo":
                getLoginInfo();
                break;

            case "sysInAppOrder":
                sysInAppOrder();
                break;

            case "loginOut":
                loginOut();
                break;
            // Unknown actions set no result here.
            default:
                break;
        }
    }
}
