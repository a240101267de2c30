/*
 * Builds a tappable system notification from a message and a PendingIntent. The launcher icon
 * serves as both the small and the large icon.
 */
package com.zenredor.sirix.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.hxfx.mobile.R;

public class NotificationBuilder {

    public Notification build(Context context, String message, PendingIntent pendingIntent) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(String.format(context.getString(R.string.name_trader), context.getString(R.string.brand_name)))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(message));
        return builder.build();
    }
}
