/*
 * Checks that App.get() starts with the channel "official" and that BBAppHelper reports the same.
 * It then expects values set later on BaseServiceConfig to reach BBAppHelper and the "base"
 * router's getLanguage answer right away, without a restart.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceConfigTest {

    @Test
    public void appInitsTheChannelAndTheSettingsReachTheHelpers() {
        assertEquals("official", App.get().channel);
        assertEquals("official", BBAppHelper.getChannel());

        // Each setter is followed by a read through another class, so the test fails if a helper
        // keeps an older value. Version code 133 and name "1.3.3" are read without any setter
        // being called.
        BaseServiceConfig.setChannel("store");
        BaseServiceConfig.setIsInternationalApp(true);
        BaseServiceConfig.setDefaultLanguage("fr");
        assertEquals("store", BBAppHelper.getChannel());
        assertTrue(BBAppHelper.isInternationalApp());
        assertEquals("fr", BBRouter.route("base", "getLanguage", "{}", "game").result);
        assertEquals(133, BaseServiceConfig.getVersionCode());
        assertEquals("1.3.3", BaseServiceConfig.getVersionName());

        // The flag and the language go back to false and null for later tests, while the channel
        // is left as "store".
        BaseServiceConfig.setIsInternationalApp(false);
        BaseServiceConfig.setDefaultLanguage(null);
    }
}
