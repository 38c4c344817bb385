/*
 * Builds and posts a single auto-cancelling notification whose tap launches an intent supplied by
 * the caller. The caller creates an instance with a context and calls showSmallNotification. A
 * static id shared by all instances supplies both the PendingIntent request code and the posted
 * notification's id.
 */
package com.allerix.statistics.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.allerix.statistics.R;

import java.util.Date;

class MyNotificationManager {

    private static final String TAG = MyNotificationManager.class.getSimpleName();

    private Context context;
    /**
     * Starts at 235 and is rewritten by every call after the PendingIntent is built, so each call
     * uses the previous call's value as the request code and the new value as the notification id.
     */
    private static int ID_SMALL_NOTIFICATION = 235;

    // constructor of MyNotificationManager class
    MyNotificationManager(Context context) {
        this.context = context;
    }

    // function to show pending notification
    void showSmallNotification(String title, String message, Intent intent) {
        // With FLAG_UPDATE_CURRENT, if a matching PendingIntent already exists, its extras are
        // replaced by this intent's instead of being kept.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                ID_SMALL_NOTIFICATION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The vibration pattern is a 500 ms wait, 500 ms on and 500 ms off; the light blinks red,
        // 3000 ms on and 3000 ms off.
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{500, 500, 500})
                .setLights(Color.RED, 3000, 3000)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentText(message)
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The id is seconds since the epoch modulo Integer.MAX_VALUE, so 3,000,000,000 s becomes
        // 852,516,353. Notifications posted in different seconds get separate ids and stack, while
        // two in the same second share an id and the later one replaces the earlier.
        ID_SMALL_NOTIFICATION = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService can return null, and in that case nothing is posted.
        if (notificationManager != null) {
            notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
        }
    }

 }
