package com.lorvorio.comicvid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.bean.V3SeriesBean;

import com.lorvorio.comicvid.stubserver.ContentServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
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
    /**
     * Shared by every test class in the JVM, so the server and its port outlive a single class.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws IOException {
        // Only the first class starts the server; later classes reuse it, so the base URL property
        // stays the same for the whole run.
        if (server == null) {
            // Port 0 lets the system pick a free port, so parallel runs do not collide.
            server = ContentServer.start(0);
            System.setProperty("comicvid.api.base_url", server.baseUrl());
        }
    }

    /** The app and ExoPlayer keep one download manager per process; each test has a new application. */
    @Before
    public void forgetDownloadManagers() throws ReflectiveOperationException {
        Field f = com.lorvorio.comicvid.download.DownloadManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Cleared so that the next access builds a manager for this test's application instead of
        // the previous one's.
        f.set(null, null);
        f = com.google.android.exoplayer2.offline.DownloadService.class.getDeclaredField("downloadManagerHelpers");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /** The region is process-wide too; tests that move it get the default back. */
    @After
    public void resetRegion() {
        com.lorvorio.comicvid.repository.RegionManager.getInstance().region = "SGP";
    }

    /** Lets background requests finish and the main looper run what they post. */
    public static void settle() {
        // a busy machine answers later: go on while the app's requests are still running, up to 30 s more
        for (int i = 0; i < 15 || (i < 100 && requestsRunning()); i++) {
            // Each round moves the looper's clock 300 ms, running posted delays up to that. The
            // sleep gives background threads real time. The 15 rounds always run, which is at
            // least 4.5 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try { Thread.sleep(60); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // Runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null client means no request was ever made, which counts as idle.
     */
    private static boolean requestsRunning() {
        try {
            Field f = com.lorvorio.comicvid.http.RetrofitClient.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) f.get(null);
            return client != null && client.dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test here rather than quietly reading as idle.
            throw new AssertionError(e);
        }
    }

    /** Builds each activity that the current one starts, as the system would, and returns the last. */
    public static Activity follow(Activity current) {
        settle();
        Intent next;
        // Each hop takes the intent off the shadow's queue. The limit of 6 stops an activity that
        // keeps starting others from looping forever.
        for (int hops = 0; hops < 6 && (next = shadowOf(current).getNextStartedActivity()) != null; hops++) {
            current = start(next);
        }
        return current;
    }

    /** Starts the app at its launcher activity and follows it to the screen it settles on. */
    public static Activity launchApp() {
        return follow(Robolectric.buildActivity(com.lorvorio.comicvid.activity.SplashActivity.class).setup().get());
    }

    /** MainActivity built directly, shown and settled. */
    public static Activity main() {
        Activity main = Robolectric.buildActivity(com.lorvorio.comicvid.activity.MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Builds, shows and settles the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component. An implicit intent has no component and throws
            // here.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first fragment of that type in the activity's fragment tree, child fragments and hidden ones included. */
    public static <T extends Fragment> T find(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type, true);
    }

    /** As find, passing over hidden fragments (though not their children). */
    public static <T extends Fragment> T findShown(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type, false);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, boolean hidden) {
        for (Fragment f : manager.getFragments()) {
            // A hidden match is returned only when hidden is true, but the children of a hidden
            // fragment are searched either way.
            if (type.isInstance(f) && (hidden || !f.isHidden())) return type.cast(f);
            // getChildFragmentManager throws on a fragment that is not attached, so fragments that
            // are not added are passed over.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type, hidden) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Lays the view out at 1080 x 20000 px, so a list has a row for each of its items. */
    public static <V extends View> V layOut(V view) {
        // The height of 20000 px is what makes the RecyclerView bind every row. A list taller than
        // that would still lack its later rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** The activity's list `id`, laid out as layOut does. */
    public static RecyclerView list(Activity activity, int id) {
        return layOut((RecyclerView) activity.findViewById(id));
    }

    /** The list's row whose text view textId shows text. */
    public static View row(RecyclerView list, int textId, String text) {
        // Only rows that are laid out are searched, so the list must go through layOut first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The titles of the series a series list holds, in order. */
    public static List<String> seriesTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Expects a BaseQuickAdapter of V3SeriesBean; any other adapter or item type throws
        // ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) titles.add(((V3SeriesBean) o).getTitle());
        return titles;
    }

    /**
     * Texts of every shown, non-empty text view in the window, depth first in child order.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
