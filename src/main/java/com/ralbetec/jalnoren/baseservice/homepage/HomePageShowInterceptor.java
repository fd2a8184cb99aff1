/*
 * Base for a step that can hold back the home page. The manager enables every interceptor for each
 * show event and asks it through interceptHomePageShow. A true result from onHomePageShow pauses
 * the event until dispatch or interrupt is called here.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

public abstract class HomePageShowInterceptor {

    /**
     * 首页展示事件
     */
    private HomePageShowManager.HomePageShowEvent event;
    /**
     * 拦截标志
     */
    private boolean intercept;

    private boolean mEnable;

    protected void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * 拦截功能开启
     *
     * @return
     */
    public final boolean enable() {
        return mEnable;
    }

    protected boolean interceptHomePageShow(HomePageShowManager.HomePageShowEvent event) {
        // A disabled interceptor or a missing event turns itself off and reports no interception,
        // so the manager's walk moves on to the next interceptor.
        if (!enable() || event == null) {
            setEnable(false);
            return false;
        }
        this.event = event;
        //开启拦截,是否拦截
        if (!onHomePageShow(this.event.isFirst(), this.event.getParams())) {
            setEnable(false);
            return false;
        }
        return true;
    }

    /**
     * 设置拦截标志
     *
     * @param intercept
     */
    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public final boolean isIntercept() {
        return this.intercept;
    }

    public final void dispatch() {
        if (!enable()) {
            return;
        }

        if (!intercept) {
            return;
        }

        // Both flags are cleared before the event resumes, so a second dispatch or interrupt
        // returns early and each interceptor acts at most once per event.
        setEnable(false);
        setIntercept(false);

        event.dispatch();
        event = null;
    }

    public final void interrupt() {
        if (!enable()) {
            return;
        }

        if (!isIntercept()) {
            return;
        }

        setEnable(false);
        setIntercept(false);

        event.interrupt();
        event = null;
    }


    /**
     * Returning true holds the home page until this interceptor's dispatch or interrupt, or
     * HomePageShowManager.interrupt, is called.
     */
    protected abstract boolean onHomePageShow(boolean isFirst, Bundle params);

    /**
     * 拦截器名字描述
     *
     * @return
     */
    protected abstract String getDesc();

    /**
     * 优先级
     *
     * @return
     */
    protected abstract int getPriority();
}
