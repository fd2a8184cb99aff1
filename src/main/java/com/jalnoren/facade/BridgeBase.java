/*
 * Gives facades static lookups into ComponentRegistry. Components and services share one key
 * space, because both methods read the same registry in the same way.
 */
package com.jalnoren.facade;

import com.jalnoren.utils.ComponentRegistry;

/**
 * Base of the facades: their components and services, from the one registry that App fills.
 */
public class BridgeBase {

    protected static Object getComponent(String key) {
        return ComponentRegistry.INSTANCE.get(key);
    }

    protected static Object getService(String key) {
        return ComponentRegistry.INSTANCE.get(key);
    }
}
