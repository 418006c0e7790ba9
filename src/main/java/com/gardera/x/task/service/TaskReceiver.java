package com.gardera.x.task.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.net.common.helper.TaskManager;

/**
 * An installed package may finish a reward task, so the tasks are synced again.
 */
public class TaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            TaskManager.getInstance().syncTasks(0L);
        }
    }
}
