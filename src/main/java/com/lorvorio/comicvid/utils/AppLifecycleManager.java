/*
 * Tracks the app's activities through Application lifecycle callbacks and reacts to process-wide
 * events: downloads resume when the first activity is created and pause when the last is
 * destroyed, and a connectivity receiver is registered on an activity each time the number of
 * living activities becomes one. When the network state flips, it restarts the task at the login,
 * main or offline screen, unless a player showing downloaded content is on top. activityStack
 * keeps activities in creation order beside createdCount; registerLifecycleCallbacks has to run
 * before any activity is created for the counts to start from zero.
 */
package com.lorvorio.comicvid.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.callbacks.NetworkChangeCallback;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.OfflineActivity;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.broadcast.NetworkReceiver;
import com.lorvorio.comicvid.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleManager implements NetworkChangeCallback {
    private DownloadManager downloadManager;
    /**
     * Activities started but not yet stopped; 0 means the app is in the background.
     */
    private int startedCount;
    /**
     * Activities created but not yet destroyed.
     */
    private int createdCount;
    /**
     * Index 0 holds the oldest activity and the last index the newest.
     */
    private List<Activity> activityStack;
    private NetworkReceiver networkReceiver;
    /**
     * Last state acted on, seeded from current availability so a first broadcast with the same
     * value is ignored.
     */
    private boolean networkConnected;

    public AppLifecycleManager(MyApplication application) {
        downloadManager = DownloadManager.getInstance(application);
        // Passes this manager as the callback, so connectivity broadcasts land in onStateChanged.
        networkReceiver = new NetworkReceiver(this);
        networkConnected = NetworkUtils.isNetworkAvailable(MyApplication.appContext);
        activityStack = new ArrayList<>();
    }

    public void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
                // resumeDownloads runs only when the first activity of the process is created.
                if (createdCount == 0) {
                    resumeDownloads(activity);
                }
                createdCount++;
                // The receiver goes onto the first activity, when the count rises from 0 to 1.
                if (createdCount == 1) {
                    registerNetworkReceiver(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The 0 to 1 transition marks the app coming to the foreground; the matching 1 to
                // 0 in onActivityStopped marks it going to the background.
                if (startedCount == 0) {
                    onAppForegrounded(activity);
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    onAppBackgrounded(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                createdCount--;
                if (createdCount == 0) {
                    onAllActivitiesClosed(activity);
                } else if (createdCount == 1) {
                    if (activityStack.size() == 1) {
                        registerNetworkReceiver(activityStack.get(0));
                    }
                }
            }
        });
    }

    private void onAppForegrounded(Activity activity) {

    }

    private void onAppBackgrounded(Activity activity) {

    }

    private void onAllActivitiesClosed(Activity activity) {
        activityStack.clear();
        downloadManager.pauseDownloads();
    }

    private void resumeDownloads(Activity activity) {
        downloadManager.resumeDownloads();
    }

    private void registerNetworkReceiver(Activity activity) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onStateChanged(boolean connected) {
        // A repeat of the known state is ignored, so each change is handled once.
        if (connected == networkConnected)
            return;

        if (activityStack.size() <= 0)
            return;

        // networkConnected stays unchanged here, so the same change is handled again on a later
        // broadcast once the player is no longer on top.
        if (isPlayerOnTop())
            return;

        // The oldest activity serves as context and is finished after navigation.
        Activity activity = activityStack.get(0);

        networkConnected = connected;

        // An empty token means no signed-in session, so reconnecting leads to the login screen.
        String token = (String) PrefsUtils.getValue(activity, "session_token", "");
        boolean inDownload = (boolean) PrefsUtils.getValue(activity, "in_download_page", false);
        Intent intent = new Intent();
        if (connected) {
            if (TextUtils.isEmpty(token))
                navigateTo(activity, intent, LoginActivity.class);
            else {
                // index 1 (the library tab, which holds the downloads) reopens it when the user was
                // there; otherwise index 0 is used.
                if (inDownload)
                    intent.putExtra("index", 1);
                else
                    intent.putExtra("index", 0);
                navigateTo(activity, intent, MainActivity.class);
            }
            // Cleared after reconnecting, so a later reconnect opens index 0 unless the flag is
            // set again.
            PrefsUtils.putValue(activity, "in_download_page", false);
        } else {
            navigateTo(activity, intent, OfflineActivity.class);
        }
    }

    private boolean isPlayerOnTop() {
        // Callers must ensure the stack is non-empty; onStateChanged checks this first.
        Activity top = activityStack.get(activityStack.size() - 1);
        return top instanceof PlayerActivity && ((PlayerActivity) top).isDownloaded();
    }

    private void navigateTo(Activity activity, Intent intent, Class<? extends BaseActivity> clazz) {
        // Clearing the task makes the target the only activity in a fresh task, which also ends
        // the rest of the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
        activity.finish();
    }
}
