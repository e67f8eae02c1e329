/*
 * Pins down how incoming push messages turn into NotificationBean objects, tray notifications, and
 * the screen a tap opens. Messages come in either through
 * MyFirebaseMessagingService.onMessageReceived or straight through
 * NotificationMapper.toNotificationBean. Stored beans are read back from the notification/<session
 * token> node of the Realtime Database at the sample URL. The session token in preferences decides
 * both whether a bean is stored and under which node. The tap rules are checked by handing
 * NotificationReceiver a bean while the app's task list is faked.
 */
package com.lorvorio.comicvid.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvorio.comicvid.AppTestBase;
import com.lorvorio.comicvid.activity.NotificationSingleTopActivity;
import com.lorvorio.comicvid.activity.SplashActivity;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.broadcast.NotificationReceiver;
import com.lorvorio.comicvid.greendao.NotificationMapper;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import service.MyFirebaseMessagingService;

/** The rules from a message's data to the stored bean, the tray title, and the tap's target. */
public class PushNotificationRulesTest extends AppTestBase {

    /**
     * Collects the child keys under notification/<token>, which are the ids the mapper stored each
     * bean under, in the snapshot's order. The listener fills the list, so it is returned only
     * after settle().
     */
    private static List<String> storedIds(String token) {
        List<String> ids = new ArrayList<>();
        FirebaseDatabase.getInstance("https://sample-database.example/").getReference("notification").child(token)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot s) {
                        for (DataSnapshot c : s.getChildren()) ids.add(c.getKey());
                    }
                    @Override public void onCancelled(DatabaseError e) { }
                });
        settle();
        return ids;
    }

    /**
     * Robolectric's view of the system notification tray, used to count and read what was posted.
     */
    private static ShadowNotificationManager tray() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void mapperKeepsTypedMessagesUnderTheirIdAndOnlyWithASession() {
        // A non-empty session token turns storing on and names the node the beans go under.
        PrefsUtils.putValue("session_token", "uid-r");
        // no type: nothing mapped, stored or shown
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message with no type is neither shown nor stored, even with a session.
        service.onMessageReceived(new RemoteMessage.Builder("s@fcm.googleapis.com").setMessageId("m-0")
                .addData("seriesId", "sr-moonblade").addData("title", "No type").build());
        assertEquals(0, tray().size());
        assertEquals(Collections.emptyList(), storedIds("uid-r"));

        // the data's message_id wins over the message's own id; without it the message's id is the key
        NotificationBean bean = NotificationMapper.toNotificationBean(new RemoteMessage.Builder("s@fcm.googleapis.com")
                .setMessageId("m-1").addData("message_id", "data-1").addData("type", "new series")
                .addData("seriesId", "sr-moonblade").addData("seasonNumber", "1").addData("episodeNumber", "3").build());
        assertEquals("data-1", bean.getMessage_id());
        // Episode numbers are kept as the text they arrived as.
        assertEquals("3", bean.getEpisodeNumber());
        // A stored bean gets insertAt in the form yyyy-MM-dd HH:mm:ss, made of digits only.
        assertTrue(bean.getInsertAt().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // With no message_id in the data, the message's own id m-2 becomes the key. The returned
        // bean is not needed because the check is on storage.
        NotificationMapper.toNotificationBean(new RemoteMessage.Builder("s@fcm.googleapis.com")
                .setMessageId("m-2").addData("type", "new episode").build());
        // List equality depends on order, so the children must come back as data-1 then m-2.
        assertEquals(List.of("data-1", "m-2"), storedIds("uid-r"));

        // signed out: the bean is still returned (and shown) but nothing is stored
        PrefsUtils.putValue("session_token", "");
        NotificationBean signedOut = NotificationMapper.toNotificationBean(new RemoteMessage.Builder("s@fcm.googleapis.com")
                .setMessageId("m-3").addData("type", "new episode").build());
        assertEquals("m-3", signedOut.getMessage_id());
        // insertAt stays null when nothing is stored, so it is set only on the storing path.
        assertNull(signedOut.getInsertAt());
        // The two earlier keys are all that remain under uid-r.
        assertEquals(List.of("data-1", "m-2"), storedIds("uid-r"));
    }

    @Test
    public void trayTitleFollowsTheTypeIgnoringCase() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Each case is {type sent, title expected}. A type equal to new series or new episode,
        // ignoring case, gives that phrase in title case. Any other type, such as promo, gives no
        // title (null or empty).
        String[][] cases = {{"New Series", "New Series"}, {"NEW EPISODE", "New Episode"}, {"promo", ""}};
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < cases.length; i++) {
            // Clearing the tray first means size 1 and index 0 refer to this case's notification
            // alone.
            manager.cancelAll();
            service.onMessageReceived(new RemoteMessage.Builder("s@fcm.googleapis.com").setMessageId("t-" + i)
                    .addData("type", cases[i][0]).addData("title", "Title " + i).build());
            assertEquals(1, tray().size());
            Notification shown = tray().getAllNotifications().get(0);
            CharSequence title = shown.extras.getCharSequence(Notification.EXTRA_TITLE);
            // The sent type is the assertion message, so a failure names its case.
            assertEquals(cases[i][0], cases[i][1], title == null ? "" : title.toString());
            // The data's title field becomes the notification's text, not its title.
            assertEquals("Title " + i, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void tapOpensOnTopOfARunningAppElseThroughSplash() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationBean bean = new NotificationBean("m-9", "new episode", "sr-cafe-corner", "Cafe Corner",
                null, null, "1", "2", null, null, false, null);
        Intent tap = new Intent(app, NotificationReceiver.class).putExtra("NotificationBean", bean);
        // There are three task lists: none, a single task with id -1, and that task plus one with
        // id 12. Only the last leads straight to NotificationSingleTopActivity; the other two go
        // through SplashActivity.
        int[][] taskIds = {{}, {-1}, {-1, 12}};
        String[] expected = {SplashActivity.class.getName(), SplashActivity.class.getName(),
                NotificationSingleTopActivity.class.getName()};
        for (int i = 0; i < taskIds.length; i++) {
            List<ActivityManager.AppTask> tasks = new ArrayList<>();
            for (int id : taskIds[i]) {
                // Each fake AppTask carries a RecentTaskInfo whose id is the only field set.
                ActivityManager.AppTask task = ShadowAppTask.newInstance();
                ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
                info.id = id;
                shadowOf(task).setTaskInfo(info);
                tasks.add(task);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(tasks);
            // The receiver is called directly with the tap intent, which holds the bean under the
            // extra NotificationBean.
            new NotificationReceiver().onReceive(app, tap);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(expected[i], open.getComponent().getClassName());
            // The intent must carry FLAG_ACTIVITY_NEW_TASK, since it is started from the
            // application context and not from an activity. The bean is passed on unchanged to the
            // opened screen.
            assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals("sr-cafe-corner", ((NotificationBean) open.getSerializableExtra("NotificationBean")).getSeriesId());
        }
    }
}
