/*
 * Posts one notification that opens the given intent when tapped. On Android 8.0 and later it
 * first registers the channel the builder refers to. Every call uses the same fixed notification
 * id, so a new message replaces any earlier one still showing.
 */
package com.cyneto.morningteer.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.utility.AppConst;

public class MyNotificationUtils {

    private Context mContext;

    public MyNotificationUtils(Context context) {
        this.mContext = context;
    }

    public void showNotificationMessage(String title, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an id that already exists only
        // updates its name and description, so calling this on every message adds no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(AppConst.CHANNEL_ID, AppConst.CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(AppConst.CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(channel);
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, calls whose intents compare equal share one
        // PendingIntent, and each call replaces its extras with the latest intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // BigTextStyle lets a long message expand beyond the single line setContentText shows.
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, AppConst.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(AppConst.NOTIFICATION_ID, builder.build());
    }
}
