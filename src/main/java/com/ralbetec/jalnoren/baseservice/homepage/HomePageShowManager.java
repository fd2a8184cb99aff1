/*
 * Decides when the home page is shown. onHomePageShow builds one HomePageShowEvent that walks the
 * registered interceptors in descending priority. Any interceptor may pause the walk and later
 * resume it with dispatch, or end it with interrupt. When the walk ends, showHomePage hands the
 * params to the listener and clears the event. All state is static and shared, and at most one
 * event exists at a time.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class HomePageShowManager {

    private static OnHomePageShowListener homePageShowListener;

    private static String homePageName;

    private static final List<HomePageShowInterceptor> interceptorList = new ArrayList<>();

    /**
     * This stays true until the listener reports the page as shown, so onHomePageFirstShow runs
     * again if the first attempt returns false.
     */
    private static boolean isFirst = true;

    private static HomePageShowEvent homePageShowEvent;

    /**
     * addInterceptor sets this flag, so the list is re-sorted once at the start of the next event
     * instead of on every add.
     */
    private static boolean needSort = false;

    /**
     * 添加拦截器
     *
     * @param interceptor
     */
    public static void addInterceptor(HomePageShowInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        interceptorList.add(interceptor);
        needSort = true;
    }

    /**
     * 设置首页
     *
     * @param activityName
     */
    public static void setHomePage(String activityName, OnHomePageShowListener listener) {
        HomePageShowManager.homePageName = activityName;
        HomePageShowManager.homePageShowListener = listener;
    }

    /**
     * 是否为首页
     *
     * @param activity
     * @return
     */
    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // Compares the fully qualified class name with the name given to setHomePage. Before that
        // call homePageName is null, and the result is false.
        return TextUtils.equals(homePageName, activity.getClass().getName());
    }

    /**
     * 是否是首先展示
     *
     * @return
     */
    private static boolean isFirstToShow() {
        return isFirst;
    }

    private static void sort() {
        needSort = false;
        Collections.sort(interceptorList, new Comparator<HomePageShowInterceptor>() {
            @Override
            public int compare(HomePageShowInterceptor first, HomePageShowInterceptor second) {
                // Returns second minus first, so higher priorities come first. Comparing 5 with 1
                // gives 1 - 5 = -4, so the 5 is placed ahead.
                return second.getPriority() - first.getPriority();
            }
        });
    }

    public static void onHomePageShow() {
        if (homePageShowListener == null) {
            return;
        }

        // While an event is pending, for example because an interceptor is holding it, further
        // calls are ignored. The listener is asked for params only when a new event starts.
        if (homePageShowEvent == null) {
            if (needSort) {
                sort();
            }
            Bundle params = homePageShowListener.getHomePageShowParams(isFirstToShow());
            homePageShowEvent = new HomePageShowEvent(isFirstToShow(), params);
            homePageShowEvent.dispatch();
        }
    }

    private static void showHomePage(Bundle params) {
        if (homePageShowEvent != null) {
            homePageShowEvent.destroy();
            homePageShowEvent = null;
        }

        LogUtil.printBorder().d("AppHelper", "开始展示首页");
        // onHomePageFirstShow runs before the listener is asked to show the page. If the listener
        // then returns false, isFirst stays true and this runs again on the next show.
        if (isFirst) {
            AppModuleManager.get().onHomePageFirstShow();
        }
        if (homePageShowListener != null) {
            if (homePageShowListener.showHomePage(isFirstToShow(), params)) {
                isFirst = false;
            }
        } else {
            isFirst = false;
        }
    }

    public static void interrupt() {
        if (homePageShowEvent != null) {
            // Ends a pending event at once by showing the home page, whichever interceptor
            // currently holds it.
            homePageShowEvent.curInterceptor = null;
            homePageShowEvent.interrupt();
        }
    }

    public static class HomePageShowEvent {
        private HomePageShowInterceptor curInterceptor;
        private boolean isFirst;
        /**
         * Position in interceptorList. It is not advanced past an interceptor that paused the
         * walk, so resuming rechecks that entry. That interceptor disabled itself in dispatch, so
         * it is then skipped and the walk goes on.
         */
        private int index = 0;
        private Bundle bundle;

        public HomePageShowEvent(boolean isFirst, Bundle bundle) {
            this.isFirst = isFirst;
            this.bundle = bundle;
            index = 0;
            if (null != interceptorList && interceptorList.size() > 0) {
                for (HomePageShowInterceptor interceptor : interceptorList) {
                    interceptor.setEnable(true);
                }
            }
        }

        public boolean isFirst() {
            return isFirst;
        }

        public Bundle getParams() {
            return bundle;
        }

        public void dispatch() {
            if (!intercept()) {
                showHomePage(bundle);
            }
        }

        public void interrupt() {
            if (curInterceptor != null) {
                LogUtil.printBorder().d("AppHelper", "首页展示分发被中断,直接展示首页", curInterceptor.getDesc());
            } else {
                LogUtil.printBorder().d("AppHelper", "首页展示分发被中断,直接展示首页");
            }
            showHomePage(bundle);
        }

        public boolean intercept() {
            if (interceptorList == null || interceptorList.size() == 0)
                return false;
            while (index < interceptorList.size()) {
                HomePageShowInterceptor interceptor = interceptorList.get(index);
                // Null and disabled entries are skipped. Before the next interceptor is asked, the
                // intercept flag of the previous holder is cleared.
                if (interceptor != null && interceptor.enable()) {
                    if (curInterceptor != null)
                        curInterceptor.setIntercept(false);
                    if (interceptor.interceptHomePageShow(this)) {
                        curInterceptor = interceptor;
                        curInterceptor.setIntercept(true);
                        LogUtil.printBorder().d("AppHelper", "首页展示被拦截", curInterceptor.getDesc());
                        return true;
                    }
                }
                index++;
            }
            return false;
        }

        public void destroy() {
            bundle = null;
            curInterceptor = null;
        }
    }
}
