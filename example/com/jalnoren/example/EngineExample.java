package com.jalnoren.example;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.base.BasePageData;
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game engine's part, played under Robolectric: it boots App, calls into the SDK the way
 * the engine does and prints what comes back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    private static void print(String what, Object result) {
        System.out.println("[engine] " + what + " -> " + result);
    }

    @Test
    public void run() {
        App app = App.get();
        print("App started, channel", app.channel);
        print("screen vertical", app.isScreenVertical);
        print("tablet", app.mDeviceIsPad);
        debugConsole();
    }

    /** D1: the engine logs into the debug console, then the console is opened and lists its groups and pages. */
    private void debugConsole() {
        DebugSystemHelper.getDebugLogControl().addGameLog("level 1 loaded", "level");
        DebugSystemHelper.getDebugLogControl().addAppLog("engine started");
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        print("debug console opened, widgets", console.getWidgets().size());
        for (LogModelBean group : console.getLogModels()) {
            print("debug log group " + group.getName(), group.getAllNum());
        }
        for (BasePageData page : DebugSystemHelper.getDebugPageControl().getPageList()) {
            print("debug page", page.getTitle());
        }
    }
}
