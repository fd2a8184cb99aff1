/*
 * Checks that AgreementManager and VerifyFormManager answer through whatever module ModuleManager
 * holds under "SDK_AgreementManager" and "SDK_VerifyFormManager". When a key is empty, they fall
 * back to their own answers instead. The test reads the agreement module present at start, removes
 * both keys to see the fallbacks, then registers proxies and sees their answers. The registry is
 * global, so both keys are left empty at the end.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /** A module that answers true and "module". */
    private static <T> T module(Class<T> type) {
        // The handler looks only at the return type: boolean methods give TRUE, String methods
        // give "module", and every other method, void included, gives null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == String.class ? "module" : null));
    }

    @Test
    public void managersUseTheRegisteredModuleElseTheirDefaults() {
        // App's agreement module: user info read as on is off once it is turned off
        assertTrue(AgreementManager.get().enableUserInfo());
        // The one-argument overload sets the flag, and the no-argument one reads it back.
        AgreementManager.get().enableUserInfo(false);
        assertFalse(AgreementManager.get().enableUserInfo());

        // App registers its own agreement and verify modules: start without them
        ModuleManager.unregisterModule("SDK_AgreementManager");
        ModuleManager.unregisterModule("SDK_VerifyFormManager");
        // With no module, the path is the empty string and both show calls return false.
        assertEquals("", AgreementManager.get().getAgreementPath(AgreementManager.AgreementType.PRIVACY));
        assertFalse(AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).show(null));
        assertFalse(VerifyFormManager.get().showVerify(null, 3, 4, 0, ""));

        // Registering after the managers were already used still changes their answers.
        ModuleManager.registerModule("SDK_AgreementManager", module(IAgreement.class));
        ModuleManager.registerModule("SDK_VerifyFormManager", module(IVerifyForm.class));
        try {
            assertEquals("module", AgreementManager.get().getAgreementPath(AgreementManager.AgreementType.PRIVACY));
            // A Builder made directly, not through showAgreement, also reaches the registered
            // module.
            assertTrue(new AgreementManager.Builder().show(null));
            assertTrue(VerifyFormManager.get().showVerify(null, 3, 4, 0, ""));
        } finally {
            // This runs even when an assert fails, so later tests never see these proxies.
            for (String key : new String[]{"SDK_AgreementManager", "SDK_VerifyFormManager"}) {
                ModuleManager.unregisterModule(key);
            }
        }
    }
}
