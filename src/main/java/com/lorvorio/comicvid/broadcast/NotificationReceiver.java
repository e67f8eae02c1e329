package com.lorvorio.comicvid.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvorio.comicvid.activity.NotificationSingleTopActivity;
import com.lorvorio.comicvid.activity.SplashActivity;
import com.lorvorio.comicvid.bean.NotificationBean;

/**
 * Receives the tap on a push notification and opens the series it names: on top of the app when
 * the app is running, otherwise through the splash screen, which routes it on to MainActivity.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read and passed on under the same key; a missing extra gives null, which is forwarded as
        // is.
        NotificationBean notificationBean = (NotificationBean) intent.getSerializableExtra("NotificationBean");
        Intent openIntent = new Intent(context, isAppRunning(context) ? NotificationSingleTopActivity.class : SplashActivity.class);
        openIntent.putExtra("NotificationBean", notificationBean);
        // Started from a receiver, so the activity needs a task of its own or joins the app's one.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openIntent);
    }

    /**
     * A task of this app that still holds activities has an id; one only kept in recents has -1.
     */
    private boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks returns only this app's tasks, and one live task is enough to count as
        // running.
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            if (task.getTaskInfo().id != -1) {
                return true;
            }
        }
        return false;
    }
}
