/*
 * Reloads the reward tasks on the main thread after a delay given in milliseconds.
 */
package com.base.net.common.helper;

import android.os.Handler;
import android.os.Looper;

import app.net.api.ApiHelper;

/**
 * Reloads the reward tasks after a delay.
 */
public class TaskManager {

    public static TaskManager instance;

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * The handler runs on the main looper, so ApiHelper is called on the main thread; calls are
     * not merged, and each one schedules its own reload.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void syncTasks(long delay) {
        handler.postDelayed(() -> ApiHelper.loadRewardTasks("", null), delay);
    }
}
