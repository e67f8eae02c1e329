package com.lorvorio.comicvid.greendao;

import android.text.TextUtils;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.TimeUtils;

import java.util.Map;

/**
 * Turns a push message into a NotificationBean and keeps it in the user's notification list
 * (notification/&lt;session token&gt;/&lt;message id&gt;).
 */
public class NotificationMapper {

    /**
     * Returns null for a message without a type; otherwise the bean, stored as a new unread entry.
     */
    public static NotificationBean toNotificationBean(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data == null || TextUtils.isEmpty(data.get("type"))) {
            return null;
        }
        String messageId = data.get("message_id");
        // The data's message_id wins; without it the push's own id is used, and if that is empty
        // too, nothing is stored.
        if (TextUtils.isEmpty(messageId)) {
            messageId = remoteMessage.getMessageId();
        }
        // Numbers such as seasonNumber arrive and stay as strings; a missing key gives null.
        NotificationBean bean = new NotificationBean(messageId, data.get("type"), data.get("seriesId"),
                data.get("title"), data.get("thumbnail"), data.get("episodeId"), data.get("seasonNumber"),
                data.get("episodeNumber"), data.get("createdAt"), data.get("updatedAt"), false, null);
        // The bean is returned even when nothing was stored for lack of a session or an id.
        saveToFirebase(bean, false);
        return bean;
    }

    /**
     * Writes the bean under its message id; a new entry (update false) gets the current time as
     * insertAt. Nothing is written without a session or a message id.
     */
    public static void saveToFirebase(NotificationBean bean, boolean update) {
        String sessionToken = (String) PrefsUtils.getValue("session_token", "");
        if (TextUtils.isEmpty(sessionToken) || TextUtils.isEmpty(bean.getMessage_id())) {
            return;
        }
        // An update keeps its earlier insertAt, so saving again does not move the entry in time.
        if (!update) {
            bean.setInsertAt(TimeUtils.getCurrentTime());
        }
        // setValue replaces the whole entry at that path, so an update must carry every field.
        FirebaseDatabase.getInstance("https://sample-database.example/").getReference("notification")
                .child(sessionToken).child(bean.getMessage_id()).setValue(bean);
    }
}
