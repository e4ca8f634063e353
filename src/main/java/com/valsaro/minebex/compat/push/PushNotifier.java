/*
 * Shows one system notification for a NotificationModel, either when AlarmReceiver fires or when
 * called directly. If the model carries an image URL, the image is loaded first and the
 * notification appears only after a Bitmap arrives; otherwise it is shown at once without an
 * image. Tapping it opens the app's launch activity with the model attached and a data URI whose
 * query holds the source and the encoded target.
 */
package com.valsaro.minebex.compat.push;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.minebex.log.Log2;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.model.NotificationModel;
import com.valsaro.minebex.receiver.AlarmReceiver;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.NotificationBuilder;

import java.net.URLEncoder;

public final class PushNotifier implements AlarmReceiver.NotificationListener {
    @Override
    public final void onNotification(NotificationModel notificationModel) {
        showNotification(AppContext.getApplication(), notificationModel);
    }

    public static void showNotification(final Context context, final NotificationModel model) {
        if (model == null) {
            return;
        }
        // Null and an empty string both count as no image, and the notification is shown
        // immediately.
        if (model.mImg != null && !TextUtils.equals(model.mImg, "")) {
            ImageRequest request = ImageLoader.with(context).load(model.mImg);
            // The notification depends on the image load. If the load fails or delivers something
            // other than a Bitmap, nothing is shown.
            request.listener = new ImageLoadListener() {
                @Override
                public void onLoadStarted(View view) {

                }

                @Override
                public void onLoadFailed(View view, String imgUrl, String failReason) {

                }

                @Override
                public void onLoadSuccessed(View view, String imgUrl, Object bitmap) {
                    if (bitmap != null && bitmap instanceof Bitmap) {
                        showNotificationWithIcon(context, model, (Bitmap) bitmap);
                    }
                }
            };
            request.start();
        } else {
            showNotificationWithIcon(context, model, null);
        }
    }

    public static void showNotificationWithIcon(Context context, NotificationModel model, Bitmap bitmap) {
        if (model == null) {
            return;
        }
        // A null title or desc becomes an empty string, so the builder always receives non-null
        // text.
        String title = model.title, message = model.desc;
        if (title == null) {
            title = "";
        }
        if (message == null) {
            message = "";
        }
        // Every notification built here uses the same id, 1.
        int notificationId = 1;
        PendingIntent contentIntent = buildContentIntent(model);
        if (contentIntent == null) {
            return;
        }
        NotificationBuilder builder = new NotificationBuilder(context, notificationId);
        // The color and density come from the application context, not from the context passed in.
        int color = ContextCompat.getColor(AppContext.getApplication(), R.color.tmssdk_main_color);
        float density = DensityUtils.getDensity(AppContext.getApplication());
        builder.show(contentIntent, title, color, message, density, bitmap, null);
    }

    private static PendingIntent buildContentIntent(NotificationModel model) {
        Application context = AppContext.getApplication();
        Intent targetIntent = IntentLauncher.getLaunchIntent(context);
        targetIntent.putExtra("from_push", true);
        targetIntent.putExtra("source", model.source);
        // The URI has only a query: source=push, plus detail when a target exists. The target is
        // URL-encoded here, and appendQueryParameter then encodes it again. For example, "x=1"
        // becomes "x%3D1" and then detail=x%253D1.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("source", "push");
        // UTF-8 is always available, so in practice the catch only logs.
        try {
            if (!TextUtils.isEmpty(model.target)) {
                builder.appendQueryParameter("detail", URLEncoder.encode(model.target, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        targetIntent.setData(builder.build());
        targetIntent.putExtra("uranus_push_click", true);
        // The whole model is passed as an extra, which the language allows only if
        // NotificationModel is Parcelable or Serializable.
        targetIntent.putExtra("uranus_push_model", model);
        targetIntent.putExtra("sub_target", model.target);
        Log2.tag("push").debug("sub_target:" + model.target);
        // Uses request code 0 with FLAG_UPDATE_CURRENT. When an existing PendingIntent matches
        // this intent (same component and data URI), its extras are replaced by this model's.
        return PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
