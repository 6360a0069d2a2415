package com.ralnefen.myb11.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralnefen.myb11.R;

/**
 * Posts the notifications of pushes (PushReceiver).
 */
public class NotificationUtils {

    private Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Posts one notification with the given texts. A tap opens intent; the icon is the large icon
     * when it is not null. Each call uses its own id, so an earlier notification and the intent
     * behind it are kept.
     */
    public void showNotificationMessage(String title, String message, String subMessage, Bitmap icon, Intent intent) {
        int notification_id = (int) System.currentTimeMillis();

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(subMessage)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (icon != null) {
            builder.setLargeIcon(icon);
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notification_id, builder.build());
    }
}
