/*
 * Hosts the main tabbed pager. The pager is built later by MainDataCallback, once DataManager
 * delivers fragments and tabs. onCreate registers a receiver for package added and changed
 * broadcasts and registers with EventManager. onDestroy undoes both and releases DataManager. The
 * static accessors let the callback and listener classes in this package read and write the pager,
 * fragments and page count stored here.
 */
package com.gardera.v.start;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.net.api.ApiHelper;

import com.base.core.data.manager.DataManager;
import com.base.core.data.manager.StatisticsAgent;
import com.base.net.common.helper.EventManager;
import com.base.net.common.helper.TaskManager;

import com.covetous.locate.november.R;
import com.gardera.v.base.BaseActivity;
import com.gardera.v.friend.fragment.GirlFriendFragment;
import com.gardera.x.task.service.TaskReceiver;

import java.util.List;

public class MainActivity extends BaseActivity {
    public TaskReceiver taskReceiver;

    public ViewPager viewPager;
    public List<Fragment> fragments;

    /**
     * Number of pager pages. PageSelectListener treats the last index as a special page.
     */
    public int pageCount;

    // Accessors used by the tab and pager callbacks
    public static int getPageCount(MainActivity activity) {
        return activity.pageCount;
    }

    public static int setPageCount(MainActivity activity, int pageCount) {
        activity.pageCount = pageCount;
        return pageCount;
    }

    public static List setFragments(MainActivity activity, List fragments) {
        activity.fragments = fragments;
        return fragments;
    }

    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    public static ViewPager setViewPager(MainActivity activity, ViewPager viewPager) {
        activity.viewPager = viewPager;
        return viewPager;
    }

    /**
     * Both return the activity itself as the Context, after calling getContext.
     */
    public static Context asContextSelected(MainActivity activity) {
        activity.getContext();
        return activity;
    }

    public static Context asContextUnselected(MainActivity activity) {
        activity.getContext();
        return activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Registers the tab callback and starts a task sync, then loads reward tasks with an empty
        // string and null.
        requestTabs();
        ApiHelper.loadRewardTasks("", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTranslucent(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 任务广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry a package: data URI, so the filter must declare this scheme to
        // match them.
        filter.addDataScheme("package");
        taskReceiver = new TaskReceiver();
        registerReceiver(taskReceiver, filter);
        EventManager.getInstance().register(this);
        EventManager.getInstance().bindEvents(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a friend extra equal to "1" triggers the reload. fragments stays null until the tab
        // data arrives, so earlier intents reload nothing.
        if (intent != null && intent.getStringExtra("friend") != null && "1".equals(intent.getStringExtra("friend"))) {
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof GirlFriendFragment) {
                        ((GirlFriendFragment) fragments.get(i)).reload();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached the registration.
        if (taskReceiver != null) {
            unregisterReceiver(taskReceiver);
        }
        EventManager.getInstance().unregister(this);
        DataManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onResume();
    }

    public final void requestTabs() {
        // Adds a new MainDataCallback on each call. The pager is built in its onDataLoaded, not
        // here.
        DataManager.getInstance().addCallback(new MainDataCallback(this));
        TaskManager.getInstance().syncTasks(0L);
    }
}
