/*
 * Runs the app end to end as a JUnit test under Robolectric, either from a test runner or from
 * main. run() prepares the device id, the app_host preference and a permission, then loops: it
 * builds an activity, lets time pass with settle(), prints the visible texts that texts() collects
 * from its view tree, and follows the intent that screen starts, until it reaches a MainActivity.
 * Work posted back to the main looper is delivered only when settle() idles it, so each wait in
 * the loop goes through settle().
 */
package com.gardera.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.PrefsUtil;

import com.gardera.v.start.MainActivity;
import com.vivo.First;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ApiServer;

/**
 * Starts the app as its users run it, with Robolectric as the Android host: the stand-in API
 * server on 127.0.0.1, app_host pointed at it, the phone-state permission granted, then the
 * launcher activity, following each started screen to the main screen and printing what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Runs this class's tests through JUnit, so the same runner setup applies as under a test
        // tool; each failure's stack trace is printed, and the exit status is 0 only when every
        // test passed.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer().start();
        Application application = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID, which DeviceInfo returns when no OAID is set, so
        // the device_id request param is not empty.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        // Must be written before the first activity starts, because ServiceChecker probes only
        // config.getHost() when app_host is non-empty, instead of walking UrlConfig's host list.
        PrefsUtil.putString(application, "app_host", server.getHost());
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // setup() takes the activity through create, start and resume, so its startup code has
        // already run when the loop begins.
        Activity activity = Robolectric.buildActivity(First.class).setup().get();
        while (true) {
            // MainActivity gets 40 steps, about 800 ms of both real and looper time, so its loads
            // can finish before its texts are printed; every other screen gets one step.
            settle(activity instanceof MainActivity ? 40 : 1);
            System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            if (activity instanceof MainActivity) {
                break;
            }
            Intent next = null;
            // Polls for up to 500 steps, about 10 seconds, for the intent the current screen
            // starts; getNextStartedActivity consumes that intent, so each one is taken once.
            for (int i = 0; i < 500 && next == null; i++) {
                settle(1);
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                throw new IllegalStateException(activity.getClass().getSimpleName() + " started no screen");
            }
            // Builds the next screen from the intent's component class name and passes the intent
            // itself, so the new activity sees the extras it was started with.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** Lets the requests answer and the host's clock run, 20 ms a step. */
    public static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // The real sleep lets background threads finish and post their results; idleFor then
            // moves the looper clock on by the same 20 ms and runs whatever is due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static List<String> texts(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree; texts are
        // gathered depth-first in child order into the list passed in, and that same list is
        // returned.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Text views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
