/*
 * Builds MainActivity on a stored config and checks its tab bar, the girlfriend tab's box, and the
 * clean-up done when the screen is destroyed. start waits for the reward task to arrive, so tests
 * begin after MainActivity's first task request has finished. Server data edited before a load, or
 * between loads, shows up in the next request, which is how the reload and empty-box tests steer
 * the screen. The failure test points UrlConfig at an address with nothing listening, then
 * restores the real host before pressing retry.
 */
package com.gardera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.net.api.UrlConfig;

import com.base.core.data.manager.DataManager;
import com.base.net.common.helper.EventManager;
import com.covetous.locate.november.R;
import com.gardera.v.friend.fragment.GirlFriendFragment;
import com.gardera.v.start.MainActivity;
import com.google.gson.JsonArray;

import core.task.manager.RewardTaskManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    public ActivityController<MainActivity> start() {
        // Stores the config first, since MainActivity is built without the launch screens that
        // would load it.
        rule.loadConfig();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ServerRule.await(() -> RewardTaskManager.getInstance().getRewardTask() != null);
        return controller;
    }

    public static TextView friendTitle(MainActivity activity) {
        return activity.findViewById(R.id.friend_title);
    }

    @Test
    public void tabsSwitchPagesAndRecolourTheBar() {
        MainActivity activity = start().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // The tab views sit two levels below main_tab's first child, in the order of the config's
        // two tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("写真", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("女友", ((TextView) tabs.getChildAt(1)).getText().toString());

        // Selecting the second tab switches the pager and turns the bar light: the light
        // status-bar flag is set, the tab background turns white and the divider takes tab_line.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        View decor = activity.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(ContextCompat.getColor(activity, R.color.white), ((ColorDrawable) activity.findViewById(R.id.main_tab).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.tab_line), ((ColorDrawable) activity.findViewById(R.id.tab_line).getBackground()).getColor());

        // Going back to the first tab clears the light flag and restores the black_style
        // background.
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(ContextCompat.getColor(activity, R.color.black_style), ((ColorDrawable) activity.findViewById(R.id.main_tab).getBackground()).getColor());
    }

    @Test
    public void packageAddedResyncsTasksAndLeavingUnregisters() {
        ActivityController<MainActivity> controller = start();
        // Clearing the task first makes the wait below prove that the broadcast caused a fresh
        // task load.
        RewardTaskManager.getInstance().setRewardTask(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game1")));
        ServerRule.await(() -> RewardTaskManager.getInstance().getRewardTask() != null);

        // The full tear-down must leave no registered receivers, no DataManager callbacks and no
        // EventManager subscription for this activity.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        assertTrue(DataManager.getInstance().callbacks.isEmpty());
        assertFalse(EventManager.getInstance().subscribers.contains(controller.get()));
    }

    @Test
    public void girlfriendTabShowsTheBoxAndTheDrawnGirl() {
        MainActivity activity = start().get();
        ServerRule.await(() -> "今日盲盒女友".contentEquals(friendTitle(activity).getText()));
        RecyclerView list = activity.findViewById(R.id.friend_list);
        // With the server's default data the box list holds four items.
        assertEquals(4, list.getAdapter().getItemCount());
        ServerRule.await(() -> ((TextView) activity.findViewById(R.id.friend_intention)).getText().length() > 0);
    }

    @Test
    public void friendIntentReloadsTheGirlfriendTab() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ServerRule.await(() -> friendTitle(activity).getText().length() > 0);
        // The title changes only after the first load, so the new text can only come from the
        // reload the intent causes.
        rule.server.data().getAsJsonObject("box").addProperty("title", "新的盲盒");
        // newIntent delivers the friend extra to the running activity instead of building a new
        // one.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("friend", "1"));
        ServerRule.await(() -> "新的盲盒".contentEquals(friendTitle(activity).getText()));
    }

    @Test
    public void emptyBoxShowsTheFailureViewWithoutRetry() {
        // An empty girls array empties the box before the activity loads.
        rule.server.data().add("girls", new JsonArray());
        MainActivity activity = start().get();
        GirlFriendFragment fragment = (GirlFriendFragment) activity.fragments.get(1);
        // Both the home and the draw answer -2 for an empty box.
        ServerRule.await(() -> fragment.loadingView.textView.getText().toString().matches("暂无数据|盲盒已空"));
        assertEquals(View.GONE, fragment.loadingView.retryButton.getVisibility());
    }

    @Test
    public void failedBoxLoadShowsErrorWhoseRetryReloads() {
        // The config is stored and the real host saved before the redirect, so the host can be
        // restored for the retry.
        rule.loadConfig();
        String host = rule.server.getHost();
        // Sends requests to an address with nothing listening, so the first box load fails and the
        // retry button appears.
        UrlConfig.getInstance().setHost("127.0.0.1:1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GirlFriendFragment fragment = (GirlFriendFragment) activity.fragments.get(1);
        ServerRule.await(() -> fragment.loadingView.retryButton.getVisibility() == View.VISIBLE);
        UrlConfig.getInstance().setHost(host);
        fragment.loadingView.retryButton.performClick();
        ServerRule.await(() -> "今日盲盒女友".contentEquals(friendTitle(activity).getText()));
        // After a successful retry the loading view is hidden.
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }
}
