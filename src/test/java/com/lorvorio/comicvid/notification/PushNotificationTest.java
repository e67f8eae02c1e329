/*
 * Follows push messages end to end. The service stores each one under the session token and posts
 * a tray notification, tapping it opens the named series, and the home screen's notification list
 * shows the stored ones. Stored beans are read back from notification/<token> in the Realtime
 * Database at the sample URL. Their haveRead flag shows whether the series has been opened. Both
 * tests put empty preferred-genre and preferred-series responses in preferences before any screen
 * is launched.
 */
package com.lorvorio.comicvid.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvorio.comicvid.AppTestBase;
import com.lorvorio.comicvid.activity.NotificationSingleTopActivity;
import com.lorvorio.comicvid.activity.SplashActivity;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.fragment.NotificationListFragment;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;
import com.lorvorio.comicvid.fragment.home.HomeListFragment;
import com.lorvorio.comicvid.greendao.NotificationMapper;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import service.MyFirebaseMessagingService;

/** A push message is stored, shown, and its tap opens the series it names. */
public class PushNotificationTest extends AppTestBase {

    /**
     * Builds a message with seriesId, title and one fixed ISO createdAt timestamp. A null type
     * leaves the type key out entirely rather than adding an empty value.
     */
    private static RemoteMessage message(String id, String type, String seriesId, String title) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId(id);
        if (type != null) b.addData("type", type);
        return b.addData("seriesId", seriesId).addData("title", title).addData("createdAt", "2020-05-01T10:00:00.000Z").build();
    }

    /**
     * Maps each child under notification/<token> to a NotificationBean in snapshot order; the list
     * is filled by the listener and read after settle().
     */
    private static List<NotificationBean> stored(String token) {
        List<NotificationBean> beans = new ArrayList<>();
        FirebaseDatabase.getInstance("https://sample-database.example/").getReference("notification").child(token)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot s) {
                        for (DataSnapshot c : s.getChildren()) beans.add(c.getValue(NotificationBean.class));
                    }
                    @Override public void onCancelled(DatabaseError e) { }
                });
        settle();
        return beans;
    }

    @Test
    public void messageIsStoredShownAndItsTapOpensTheSeries() throws Exception {
        // The session token uid-7 makes the service store the message under notification/uid-7.
        PrefsUtils.putValue("session_token", "uid-7");
        PrefsUtils.putObject("preferred_genres", new PreferredGenreResp());
        PrefsUtils.putObject("preferred_series", new PreferredStyleResp());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("m-1", "new episode", "sr-cafe-corner", "Cafe Corner: episode 2"));
        settle();

        List<NotificationBean> rows = stored("uid-7");
        assertEquals(1, rows.size());
        assertEquals("sr-cafe-corner", rows.get(0).getSeriesId());
        // A newly stored bean starts unread; the last line of this test checks that opening the
        // series flips the flag.
        assertFalse(rows.get(0).getHaveRead());

        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager tray = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, tray.size());
        Notification shown = tray.getAllNotifications().get(0);
        assertEquals("New Episode", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Cafe Corner: episode 2", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sends the notification's PendingIntent as a tap would. Here the tap goes through
        // SplashActivity, as with no running task in the rules test.
        shown.contentIntent.send();
        settle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // start runs the splash screen, and follow takes the screen it went on to, which must be
        // NotificationSingleTopActivity showing the series.
        Activity screen = follow(start(open));
        assertTrue(screen.toString(), screen instanceof NotificationSingleTopActivity);
        V3SeriesFragment series = find(screen, V3SeriesFragment.class);
        assertNotNull(series);
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).contains("Cafe Corner"));
        // Opening the series marked the stored bean as read.
        assertTrue(stored("uid-7").get(0).getHaveRead());
    }

    @Test
    public void listShowsStoredNotificationsNewestFirstAndOpensTheTappedSeries() {
        PrefsUtils.putValue("session_token", "uid-8");
        PrefsUtils.putObject("preferred_genres", new PreferredGenreResp());
        PrefsUtils.putObject("preferred_series", new PreferredStyleResp());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("m-1", "new series", "sr-moonblade", "Moonblade is here"));
        service.onMessageReceived(message("m-2", "new episode", "sr-cafe-corner", "Cafe Corner: episode 2"));
        // m-3 goes through the mapper, is marked deleted, and is saved again with saveToFirebase,
        // so it stays stored but flagged.
        NotificationBean removed = NotificationMapper.toNotificationBean(message("m-3", "new episode", "sr-cafe-corner", "Removed one"));
        removed.setHaveDelete(true);
        NotificationMapper.saveToFirebase(removed, true);

        Activity main = launchApp();
        HomeListFragment home = find(main, HomeListFragment.class);
        // The badge counts m-1 and m-2; the deleted m-3 is left out.
        assertEquals("2", ((TextView) home.getView().findViewById(R.id.tv_count)).getText().toString());
        home.getView().findViewById(R.id.iv_notification).performClick();
        settle();
        NotificationListFragment list = find(main, NotificationListFragment.class);
        RecyclerView rv = layOut(list.getView().findViewById(R.id.fragment_notification_list_rv));
        // The deleted bean also gets no row, leaving two.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 is m-2, the one received last. Both messages carry the same createdAt, so that
        // field cannot be what sets the order.
        View first = rv.getChildAt(0);
        assertEquals("New Episode", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Cafe Corner: episode 2", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The time column is createdAt reformatted as day/month/year hour:minute, with seconds,
        // milliseconds and zone dropped.
        assertEquals("01/05/2020 10:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("New Series", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());

        // Tapping row 1 (m-1, Moonblade) opens the series inside the main screen and lowers the
        // badge from 2 to 1.
        rv.getChildAt(1).findViewById(R.id.cl_notification).performClick();
        settle();
        V3SeriesFragment series = find(main, V3SeriesFragment.class);
        assertNotNull(series);
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("Moonblade"));
        assertEquals("1", ((TextView) home.getView().findViewById(R.id.tv_count)).getText().toString());
    }
}
