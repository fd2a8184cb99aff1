/*
 * Posts one notification titled with the app name that launches the app when tapped. show builds
 * it in a fixed order. On Android 8 and later the channel has to exist before a builder is tied to
 * it, and older systems use the builder without a channel. The icon, texts and tap action are then
 * set before notify posts it.
 */
package com.jalnoren.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalnoren.R;
import com.jalnoren.app.App;

/**
 * The app's system notification ("Notification"): one notification that opens the app, on the
 * app's own channel from Android 8.
 */
public class AppNotification implements NotificationComponent {

    static final String CHANNEL_ID = "jalnoren";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void show() {
        Context context = App.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists reuses that channel, so repeated
            // show calls do not add new channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // An app with no icon in its ApplicationInfo reports 0, and a notification needs a small
        // icon, so the system's default app icon is used instead.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // notification is then posted with no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // The fixed id 1 makes each show replace the previous notification rather than add
        // another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
