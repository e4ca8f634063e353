/*
 * Prepares a NotificationCompat builder on the "push" channel, fills it from caller data and posts
 * the result under the id fixed at construction. The constructor makes sure the channel exists on
 * Android O and later before the builder is created. Callers either use the long show, which fills
 * and posts in one step, or call setContent or the public builder themselves and then post with
 * show(Notification). Posting again with the same id replaces the earlier notification.
 */
package com.valsaro.minebex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Builds and posts one notification (under the id given) on the app's push channel.
 */
public final class NotificationBuilder {

    /**
     * Every notification this class posts shares this channel id; the channel is created once and
     * then reused.
     */
    private static final String CHANNEL_ID = "push";
    /** Size of the large icon, in dp. */
    private static final int LARGE_ICON_DP = 64;

    public final Context context;
    public final NotificationCompat.Builder builder;
    /**
     * Passed to notify, so a later post with the same id updates that notification instead of
     * adding a new one.
     */
    private final int notificationId;

    public NotificationBuilder(Context context, int notificationId) {
        // The application context is stored and used for the channel, the builder and the manager
        // lookup.
        this.context = context.getApplicationContext();
        this.notificationId = notificationId;
        ensureChannel(this.context);
        this.builder = new NotificationCompat.Builder(this.context, CHANNEL_ID);
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when it is absent, so later constructions skip this
            // step; its visible name is the app label.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * Fills the notification: tap opens intent; color tints it when given; the large icon is
     * scaled to 64dp using density (pixels per dp); bigPicture, when given, shows expanded.
     */
    public NotificationBuilder setContent(PendingIntent intent, CharSequence title, Integer color, CharSequence text,
                                          float density, Bitmap largeIcon, Bitmap bigPicture,
                                          boolean autoCancel, boolean withSound, boolean ongoing) {
        // The small icon is the app icon from the manifest, the ticker repeats the title, and the
        // time shown is now.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentIntent(intent)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing);
        if (color != null) {
            builder.setColor(color);
        }
        if (withSound) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        if (largeIcon != null) {
            // Example: density 2.0 gives a 128-pixel square and density 1.5 gives 96; a density of
            // 0 or less gives size 0 or below, and the icon is then used unscaled.
            int size = (int) (LARGE_ICON_DP * density);
            builder.setLargeIcon(size > 0 ? Bitmap.createScaledBitmap(largeIcon, size, size, true) : largeIcon);
        }
        // A big picture takes precedence over the text style; with neither a picture nor text, no
        // expanded style is set.
        if (bigPicture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture));
        } else if (text != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        return this;
    }

    /** Fills and posts the notification (auto cancel, with sound). */
    public void show(PendingIntent intent, CharSequence title, int color, CharSequence text, float density,
                     Bitmap largeIcon, Bitmap bigPicture) {
        // The int color is boxed and never null, so the tint is always applied on this path; the
        // notification is auto-cancelling, plays the defaults and is not ongoing.
        setContent(intent, title, color, text, density, largeIcon, bigPicture, true, true, false);
        show(builder.build());
    }

    public void show(Notification notification) {
        // Goes through the compat manager; the builder is not reset, so it can be changed and
        // posted again.
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }
}
