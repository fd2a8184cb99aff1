/*
 * Checks that ScreenFoldManager tells registered listeners the fold state only when that state
 * changes, using new screen sizes fed through App's configuration callback.
 */
package com.jalnoren.managers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.OnScreenFoldListen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenFoldManagerTest {

    @Test
    public void listenersAreToldTheFoldStateWhenItChanges() {
        List<Boolean> told = new ArrayList<>();
        OnScreenFoldListen listen = told::add;
        ScreenFoldManager.INSTANCE.addOnScreenFoldListen(listen);

        // unfolded, turned (no change), folded again; Android tells App of each new configuration
        for (String screen : new String[]{"sw700dp-w1000dp-h700dp", "sw700dp-w700dp-h1000dp", "sw320dp-w320dp-h640dp"}) {
            // Each qualifier set is applied on top of the current one. The wide screen reports
            // true; turning it keeps the smallest width at 700dp, so nothing is told; shrinking to
            // 320dp reports false.
            RuntimeEnvironment.setQualifiers("+" + screen);
            App.get().onConfigurationChanged(App.get().getResources().getConfiguration());
        }
        // The listener is removed before asserting, because INSTANCE outlives this test.
        ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(listen);
        assertEquals(asList(true, false), told);
    }
}
