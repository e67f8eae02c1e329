/*
 * Receives Firebase Cloud Messaging messages, turns each into a NotificationBean through
 * NotificationMapper and, when that yields a bean, posts a system notification for it. Tapping the
 * notification sends a broadcast to NotificationReceiver that carries the bean as an extra. The
 * service's context is wrapped by LocaleUtils, so the resources it reads follow the app's chosen
 * locale. Refreshed tokens are only logged.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.util.Util;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.broadcast.NotificationReceiver;
import com.lorvorio.comicvid.greendao.NotificationMapper;
import com.lorvorio.comicvid.utils.LocaleUtils;
import com.lorvorio.comicvid.utils.Logger;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Logger.logDebugTagged(TAG, "get a notification data:  " + remoteMessage.getData());
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            Logger.logDebugTagged(TAG, "key: " + entry.getKey() + "   value: " + entry.getValue());
        }
        // A null result means no notification is shown; the message is only logged above.
        NotificationBean notificationBean = NotificationMapper.toNotificationBean(remoteMessage);
        if (notificationBean != null) {
            Logger.logDebugTagged(TAG, "insert notification success.");
            showNotification(notificationBean, null);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes later resource lookups in this service, such as
        // colors and drawables, use the locale that LocaleUtils applies.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Logger.logDebugTagged(TAG, "onNewToken: " + token);
    }

    private void showNotification(@NonNull NotificationBean bean, @Nullable Bitmap bitmap) {
        // The cast keeps only the low 32 bits of the time, so the id may be negative. The same
        // value serves as the PendingIntent request code and the notification id, so notifications
        // posted in different milliseconds neither replace each other nor overwrite each other's
        // extras under FLAG_UPDATE_CURRENT.
        int id = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, NotificationReceiver.class);
        intent.putExtra("NotificationBean", bean);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added only
        // there.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Util.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0));
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The pattern alternates delay and vibration: start at once, vibrate 1000 ms, pause 1000
        // ms, then vibrate 1000 ms.
        long[] vibrate = new long[]{0, 1000, 1000, 1000};

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On API 26 and later, the channel's light, vibration and importance settings apply
        // instead of the builder's. Once a channel exists, re-creating it does not change those
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "com.lorvorio.comicvid",
                    "channel_name",
                    NotificationManager.IMPORTANCE_HIGH
            );
            mChannel.enableLights(true);
            mChannel.setLightColor(getColor(R.color.colorWhite));//notification led color;
            // On API 26 and later, this pattern is used instead of the one built above.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        String typeName = "";
        // getType() must not return null here. Any type other than the two matched ones leaves the
        // title empty.
        if (bean.getType().equalsIgnoreCase("new episode")) {
            typeName = "New Episode";
        } else if (bean.getType().equalsIgnoreCase("new series")) {
            typeName = "New Series";
        }
        // The channel id must match the one created above, or the notification has no channel on
        // API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.lorvorio.comicvid");
        builder.setContentTitle(typeName)
        .setContentText(bean.getTitle())
        .setAutoCancel(true)  //let's hide the notification when the user clicks it in the panel

        .setContentIntent(pendingIntent)
        .setSound(sound) //ring
        .setVibrate(vibrate); //vibration
        // Both branches set the same icon. Only API 21 and later also get the accent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_logo_white_single);

            builder.setColor(getResources().getColor(R.color.colorWhite));
        } else {
            builder.setSmallIcon(R.drawable.ic_logo_white_single);
        }//small icon for notification
        // A bitmap switches the expanded view to a large picture headed by the bean's title.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(bean.getTitle());
            style.bigPicture(bitmap);
            builder.setStyle(style);
        }
        Notification notification = builder.build();

        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
    }
}
