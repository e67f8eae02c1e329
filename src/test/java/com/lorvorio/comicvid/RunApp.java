package com.lorvorio.comicvid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvorio.comicvid.activity.SplashActivity;
import com.lorvorio.comicvid.stubserver.ContentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (the host) against the content API replacement: MyApplication, then
 * SplashActivity, following each started activity to the screen the app reaches, and prints what it shows.
 * Its static helpers are shared by the tests.
 */
public class RunApp {
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test public void launch() {
            Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
            System.out.println("RunApp: screen " + screen.getClass().getSimpleName());
            for (String text : visibleTexts(screen)) System.out.println("RunApp:   " + text);
        }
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
            try {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        return current;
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

    public static void main(String[] args) throws java.io.IOException {
        ContentServer server = ContentServer.start(0);
        System.setProperty("comicvid.api.base_url", server.baseUrl());
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
