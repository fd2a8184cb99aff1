/*
 * A static map from name to module object; registering under a key that is already taken replaces
 * the module stored there.
 */
package com.ralbetec.jalnoren.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's modules by name ("SDK_AgreementManager", "SDK_VerifyFormManager", ...): the base
 * services' managers look theirs up here and fall back to their defaults without one.
 */
public class ModuleManager {

    private static final Map<String, Object> modules = new HashMap<>();

    public static void registerModule(String key, Object module) {
        modules.put(key, module);
    }

    public static void unregisterModule(String key) {
        modules.remove(key);
    }

    /** The module under key when it is of the given type, else null. */
    public static <T> T getModule(String key, Class<T> type) {
        Object module = modules.get(key);
        // isInstance is false for null, so an absent key and a module of the wrong type both give
        // null.
        return type.isInstance(module) ? type.cast(module) : null;
    }
}
