package com.jalnoren.service;

/**
 * Reports one analytics event built from five string fields.
 */
public interface EventReporter {
    void reportEvent(String tag, String category, String action, String label, String value);
}
