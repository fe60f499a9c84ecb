package com.yy.wanwu.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command, not a test: starts the app as Android does -- the Application that the manifest names,
 * then the launcher activity that the manifest declares -- runs the main looper for a few seconds and prints
 * the app's android.util.Log lines. Run it with
 * {@code mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Prints android.util.Log to the terminal from the start, before the Application is created. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            System.setProperty("robolectric.logging", "stdout");
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName() + " created");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("== starting the launcher " + launcher);
        try {
            Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup();
        } catch (Throwable t) {
            System.out.println("== the launcher stopped: " + t);
        }

        // the main looper for a few seconds (answers of the stand-ins come on it, some from other threads)
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== done");
    }
}
