/*
 * Contract that AppNotification implements, where show posts the app's notification.
 */
package com.jalnoren.service;

/**
 * The app's system notification ("Notification").
 */
public interface NotificationComponent {
    void show();
}
