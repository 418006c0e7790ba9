/*
 * Sends a named event to the analytics SDK with the app context.
 */
package com.base.core.util;

import app.core.launch.check.env.AppEnv;

import com.umeng.analytics.MobclickAgent;

public class ClickReporter {

    public static void report(String event) {
        MobclickAgent.onEvent(AppEnv.getAppContext(), event);
    }
}
