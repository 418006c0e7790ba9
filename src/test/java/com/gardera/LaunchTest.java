/*
 * Walks the launch path from First through Start to the main or game screen against the local
 * server, and checks the error dialogs met along the way. awaitStarted and awaitDialog poll
 * through ServerRule.await, because starts and dialogs follow network answers. first and start
 * prepare what each screen expects: first grants the phone-state permission, and start stores the
 * config that First would otherwise fetch. Failure tests break one input (the host, the server's
 * config or the device id), wait for the matching dialog, then repair the input before pressing
 * the positive button so that the retry succeeds.
 */
package com.gardera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.PrefsUtil;

import com.covetous.locate.november.R;
import com.gardera.v.Start;
import com.gardera.v.start.MainActivity;
import com.gardera.v.web.GameActivity;
import com.google.gson.JsonElement;
import com.vivo.First;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import sdk.core.app.data.manager.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * getNextStartedActivity removes the intent it returns, so a later call waits for a newer
     * start instead of seeing this one again.
     */
    public static Intent awaitStarted(Activity activity) {
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Requires the showing dialog's title to match, so another dialog being up does not end the
     * wait; contentEquals compares against the CharSequence the TextView holds.
     */
    public static AlertDialog awaitDialog(String title) {
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public First first() {
        // Granting before setup lets First go on without a permission prompt;
        // aDeniedPermissionStillStartsTheApp builds without the grant to see the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(First.class).setup().get();
    }

    @Test
    public void firstReportsTheStartLoadsTheConfigAndGoesToStart() {
        First first = first();
        assertEquals(Start.class.getName(), awaitStarted(first).getComponent().getClassName());
        // The server counts start reports, and one launch sends exactly one.
        assertEquals(1, rule.server.uvCount);
        assertEquals(2, AppConfigManager.getInstance().getAppConfig().getTabs().size());
        assertTrue(first.isFinishing());
    }

    @Test
    public void aDeniedPermissionStillStartsTheApp() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // Drops any start already queued, so the wait below passes only on a start made after the
        // denial.
        shadowOf(first).getNextStartedActivity();
        first.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Start.class.getName(), awaitStarted(first).getComponent().getClassName());
    }

    @Test
    public void noServiceShowsTheRunErrorWhoseButtonEndsTheApp() {
        // Overwrites the app_host that ServerRule wrote, before First is built, with an address
        // the test relies on to refuse connections.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "app_host", "127.0.0.1:1");
        First first = first();
        AlertDialog dialog = awaitDialog("运行异常");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the finish and the process kill have happened before
        // they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void aConfigFailureShowsTheRetryDialogAndRetryLoadsAgain() {
        // remove returns the config element, so it can be put back before the retry.
        JsonElement config = rule.server.data().remove("config");
        First first = first();
        AlertDialog dialog = awaitDialog("提示");
        // The message joins a prefix, the server's code 0 in brackets and the server's text.
        assertEquals("配置加载失败(0):配置不存在", message(dialog));
        rule.server.data().add("config", config);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Start.class.getName(), awaitStarted(first).getComponent().getClassName());
    }

    public Start start() {
        // Start is built directly, skipping First, so the config that First would load is stored
        // first.
        rule.loadConfig();
        return Robolectric.buildActivity(Start.class).setup().get();
    }

    @Test
    public void startLeavesForMainOnceLoginAndSplashAdAreDone() {
        Start start = start();
        ServerRule.await(() -> start.loginFinish);
        assertEquals(1, start.mSplashContainer.getChildCount());
        assertNull(shadowOf(start).getNextStartedActivity());
        // Advancing the looper by 3 seconds lets Start's delayed step run; before that no activity
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), awaitStarted(start).getComponent().getClassName());
        // A later close must not start the main screen a second time.
        start.onClose();
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void gameModeLeavesForTheGameOnTheConfigsUrl() {
        // Edited before start(), because loadConfig reads the server data at that moment.
        rule.server.data().getAsJsonObject("config").addProperty("game_mode", "1");
        Start start = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = awaitStarted(start);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the very intent Start sent, so whatever it carries reaches GameActivity.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        assertEquals("about:blank", shadowOf((WebView) game.findViewById(R.id.game_web)).getLastLoadedUrl());
    }

    @Test
    public void aLoginFailureShowsTheRetryDialogAndRetryLogsInAgain() {
        // An empty device id makes the guest login fail with code 0; the id is restored before the
        // retry.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        Start start = start();
        AlertDialog dialog = awaitDialog("登录失败");
        assertEquals("账号登录失败(0):缺少设备号", message(dialog));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> start.loginFinish);
        assertNotNull(app.user.manager.UserManager.getInstance().getUserInfo());
    }
}
