/*
 * Broadcast receiver that turns an intent carrying a title, message and fire time into a system
 * notification. Tapping it opens MyMainActivity with its parent stack, and the fire time serves
 * both as the shown time and as the notification ID.
 */
package com.meldazo.asmagravidanza.dao.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;

public class MyNotificationPublisher extends BroadcastReceiver {

    public static String KEY_TITLE = "KEY_TITLE";
    public static String KEY_MESSAGE = "KEY_MESSAGE";
    public static String KEY_FIREDATE = "KEY_FIREDATE";

    @Override
    public void onReceive(Context context, Intent intent) {

        String title= intent.getStringExtra(KEY_TITLE);
        String message = intent.getStringExtra(KEY_MESSAGE);
        // When the extra is absent the time is 0, which then also becomes the notification ID.
        long fireDateLong = intent.getLongExtra(KEY_FIREDATE, 0l);

        Intent notificationIntent = new Intent(context, MyMainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(context);
        stackBuilder.addParentStack(MyMainActivity.class);

        stackBuilder.addNextIntent(notificationIntent);
        // With FLAG_UPDATE_CURRENT, a matching pending intent with request code 0 is reused and
        // its extras replaced rather than a second one being created.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

        // The later setDefaults(5) call replaces the DEFAULT_ALL set earlier, since the builder
        // keeps only the last defaults value.
        builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(fireDateLong)
                .setLargeIcon(bm)
                .setSmallIcon(R.drawable.icon)
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(5)
                .setContentInfo("Info")
                .setContentIntent(contentIntent);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The cast keeps only the low 32 bits of the millisecond time; two broadcasts with the
        // same fire time share an ID, so the second replaces the first.
        notificationManager.notify((int)fireDateLong, notification);

    }
}
