/*
 * Asks the component registered as "Notification" to show, and does nothing when the lookup
 * returns null.
 */
package com.jalnoren.facade;

import com.jalnoren.service.NotificationComponent;

/**
 * 系统通知模块对外桥接。
 */
public class NotificationBridge extends BridgeBase {

    public static void showNotification() {
        NotificationComponent component = (NotificationComponent) getComponent("Notification");
        if (component != null) {
            component.show();
        }
    }
}
