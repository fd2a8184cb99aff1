/*
 * Keeps one in-memory map from key to component. Registering a key that already exists replaces
 * its component, and get returns null for an unknown key.
 */
package com.jalnoren.utils

/**
 * The components the facades reach, by key; App registers them.
 */
object ComponentRegistry {

    private val components = HashMap<String, Any>()

    fun register(key: String, component: Any) {
        components[key] = component
    }

    fun unregister(key: String) {
        components.remove(key)
    }

    fun get(key: String): Any? = components[key]
}
