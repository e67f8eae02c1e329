package com.lorvorio.comicvid;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric (the host) against the content API replacement: MyApplication, then
 * SplashActivity, following each started activity to the screen the app reaches, and prints what it shows.
 */
public class RunApp {
    /**
     * Nested AppTestBase subclass, so JUnitCore runs the launch with the same setup as the other
     * tests.
     */
    public static class Launch extends AppTestBase {
        @Test public void launch() {
            Activity screen = launchApp();
            System.out.println("RunApp: screen " + screen.getClass().getSimpleName());
            for (String text : visibleTexts(screen)) System.out.println("RunApp:   " + text);
        }
    }

    /**
     * Runs the test outside an IDE or Gradle runner. Every failure trace is printed, and the exit
     * code is 0 only when the launch test passed.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
