/*
 * Runs HomePageShowManager's interceptor chain through real resumes of HomeActivity, logging in
 * calls each interceptor asked and each time the page is shown. Interceptors are asked from the
 * highest priority down, each with the Bundle from getHomePageShowParams. One that holds stops the
 * chain until it calls dispatch(), which asks the next, or interrupt(), which shows the page at
 * once. showHomePage gets isFirst true on the first show and false on later ones. The interceptors
 * and the home page are registered once and never removed, so every resume in the test starts from
 * the priority-5 holder.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageShowManagerTest {

    /**
     * Its class name is what setHomePage registers, so resuming it starts the chain.
     */
    public static class HomeActivity extends Activity {
    }

    /**
     * Entries arrive in order: "priority:from" for each interceptor asked, and "shown:isFirst" for
     * each time the page is shown.
     */
    private final List<String> calls = new ArrayList<>();

    private class Holder extends HomePageShowInterceptor {
        final int priority;
        /**
         * Returned by onHomePageShow: true keeps the chain waiting on this holder, and false lets
         * it pass to the next one at once.
         */
        boolean hold = true;

        Holder(int priority) {
            this.priority = priority;
        }

        @Override
        protected boolean onHomePageShow(boolean isFirst, Bundle params) {
            calls.add(priority + ":" + params.getString("from"));
            return hold;
        }

        @Override
        protected String getDesc() {
            return "holder " + priority;
        }

        @Override
        protected int getPriority() {
            return priority;
        }
    }

    @Test
    public void interceptorsHoldTheHomePageByPriorityUntilDispatchedOrInterrupted() {
        Holder low = new Holder(1);
        Holder high = new Holder(5);
        // Low is added first, yet priority 5 is asked first, so the order comes from getPriority
        // and not from the order of adding.
        HomePageShowManager.addInterceptor(low);
        HomePageShowManager.addInterceptor(high);
        HomePageShowManager.setHomePage(HomeActivity.class.getName(), new OnHomePageShowListener() {
            @Override
            public Bundle getHomePageShowParams(boolean isFirst) {
                Bundle params = new Bundle();
                params.putString("from", "home");
                return params;
            }

            @Override
            public boolean showHomePage(boolean isFirst, Bundle params) {
                calls.add("shown:" + isFirst);
                return true;
            }
        });

        // App registered AppModuleManager, which starts the chain when the home page resumes
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The priority-5 holder holds, so the lower one and the page both wait.
        assertEquals(asList("5:home"), calls);
        high.dispatch();
        assertEquals(asList("5:home", "1:home"), calls);
        // Once the last interceptor dispatches, the page is shown with isFirst true.
        low.dispatch();
        assertEquals(asList("5:home", "1:home", "shown:true"), calls);

        // interrupt() shows the page at once; the lower interceptor is not asked
        calls.clear();
        // Pausing and resuming starts the chain again, and both holders still hold.
        home.pause().resume();
        high.interrupt();
        assertEquals(asList("5:home", "shown:false"), calls);

        // one that declines passes it on; the manager's interrupt() ends the hold too
        calls.clear();
        high.hold = false;
        // High now passes the chain on at once, and low holds.
        home.pause().resume();
        assertEquals(asList("5:home", "1:home"), calls);
        // Low never calls dispatch here, yet the page is still shown, with isFirst false.
        HomePageShowManager.interrupt();
        assertEquals(asList("5:home", "1:home", "shown:false"), calls);
    }
}
