/*
 * Builds each screen from an Intent by class name, so any activity in the app's package can be
 * followed without knowing its type at compile time. Each round takes the next intent that
 * Robolectric recorded as started. Intents with no component, or for another package, are dropped.
 * Only the last screen reached is reported, with whether it is finishing and whether a dialog is
 * still showing.
 */
package com.sydetra.dsjyhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the app as a device would: the replacement server first, then the manifest's application
 * and its launcher activity; follows the screens that it opens for 15 seconds and prints the last.
 * Run it with the README's start command (surefire does not pick it up on its own).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start and resume, so the launcher's first work is done before the
        // loop begins. asSubclass throws if the launcher class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + screen.getClass().getName());
        for (int second = 0; second < 15; second++) {
            // A short real sleep lets other threads post their results before the looper is
            // advanced one simulated second.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only one started intent is taken per round, so further starts wait for later rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("opened: " + screen.getClass().getName());
            }
        }
        // The latest dialog may belong to an earlier screen, so isShowing keeps a dismissed one
        // out of the report.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("screen reached: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : "")
                + (dialog != null && dialog.isShowing() ? ", a dialog is showing (" + dialog.getClass().getSimpleName() + ")" : ""));
    }
}
