/*
 * Subscribes or unsubscribes this device from one fixed Firebase Cloud Messaging topic; the
 * library carries out both requests asynchronously.
 */
package com.lorvorio.comicvid.utils;

import com.google.firebase.messaging.FirebaseMessaging;

public class UatTopicUtils {
    public static void subscribeUatTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("new_event_uat");
    }


    public static void unsubscribeUatTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("new_event_uat");
    }
}
