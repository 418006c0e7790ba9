/*
 * Gives every test a fresh ApiServer and fresh app singletons, plus the shared polling wait that
 * the other tests use. before runs ahead of the test body, so a test may still override what it
 * set, as the failure cases do with the host or the device id. await is the one waiting primitive:
 * it alternates running the main looper with short sleeps, so answers from request threads get
 * their main-thread follow-up run.
 */
package com.gardera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import app.core.device.info.DeviceInfo;
import app.core.main.manager.common.ObserverManager;
import app.net.api.UrlConfig;
import app.user.manager.UserManager;
import app.util.PrefsUtil;

import com.android.player.manager.PlayerManager;
import com.gardera.v.comment.bean.AppConfigBean;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import core.task.manager.RewardTaskManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import sdk.core.app.data.manager.AppConfigManager;
import stub.server.ApiServer;

/**
 * Starts the stand-in server on 127.0.0.1, points app_host at it and clears the app's singletons.
 */
public class ServerRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() {
        // Started first so that its host is known when app_host is written below.
        server = new ApiServer().start();
        android.app.Application application = RuntimeEnvironment.getApplication();
        // A fixed device id lets the guest login succeed; LaunchTest blanks it to force a login
        // failure.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        PrefsUtil.putString(application, "app_host", server.getHost());
        // Clearing the singleton instances keeps users, config and tasks from an earlier test from
        // carrying over.
        UrlConfig.instance = null;
        AppConfigManager.instance = null;
        UserManager.instance = null;
        RewardTaskManager.instance = null;
        DeviceInfo.instance = null;
        PlayerManager.instance = null;
        ObserverManager.instance = null;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Stores the server's config as the app does once it has loaded it. */
    public void loadConfig() {
        // fromJson builds the bean from the server data as it is at call time, so edits made
        // before this call are seen and later ones are not.
        AppConfigManager.getInstance().setAppConfig(new Gson().fromJson(server.data().get("config"), AppConfigBean.class));
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    public static void await(BooleanSupplier condition) {
        // A 10000 ms deadline; with 20 ms sleeps that allows roughly 500 polls, fewer when idling
        // takes time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs work posted to the main thread, so the check sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked before the deadline, so a condition that holds on the last poll still
            // passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
