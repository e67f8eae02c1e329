package com.lorvorio.comicvid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvorio.comicvid.stubserver.ContentServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test under Robolectric against the content API replacement, which is started once and set as the
 * app's base URL before the first request; helpers follow the app from screen to screen as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws IOException {
        if (server == null) {
            server = ContentServer.start(0);
            System.setProperty("comicvid.api.base_url", server.baseUrl());
        }
    }

    /** The app and ExoPlayer keep one download manager per process; each test has a new application. */
    @Before
    public void forgetDownloadManagers() throws ReflectiveOperationException {
        Field f = com.lorvorio.comicvid.download.DownloadManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        f = com.google.android.exoplayer2.offline.DownloadService.class.getDeclaredField("downloadManagerHelpers");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /** Lets background requests finish and the main looper run what they post. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try { Thread.sleep(60); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    /** Builds each activity that the current one starts, as the system would, and returns the last. */
    public static Activity follow(Activity current) {
        settle();
        Intent next;
        for (int hops = 0; hops < 6 && (next = shadowOf(current).getNextStartedActivity()) != null; hops++) {
            current = start(next);
        }
        return current;
    }

    /** Builds, shows and settles the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
