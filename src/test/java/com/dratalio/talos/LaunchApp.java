/*
 * Starts the app from its manifest's launcher activity and follows it through the activities it
 * opens, all against a local server. Between steps the main looper runs for one second. When a
 * step starts nothing new, the last screen built is printed with the visible texts in its view
 * tree.
 */
package com.dratalio.talos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, against the stand-in server: the launcher activity from the
 * manifest, then each activity it opens, and prints the screen shown with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @BeforeClass
    public static void startServer() {
        // Prints the server's base URL so the printed screen can be matched to the server it used.
        System.out.println("stand-in server: " + StandInServer.start().baseUrl());
    }

    @Test
    public void launch() throws Exception {
        // The launch intent comes from the package manager, so the start-up class is not named in
        // this test.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // The loop ends at the first settle that queues no new activity; only that last activity
        // is printed.
        for (Intent next = settle(); next != null; next = settle()) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("On screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static Intent settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view's text is shown if it has any; otherwise its hint is shown in brackets, and
            // empty results are not printed.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        // Invisible views return early, so their whole subtrees are left out; every level prints
        // at the same indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
