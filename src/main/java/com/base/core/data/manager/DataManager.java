/*
 * Turns the tabs of the stored app config into fragments: photo tabs get a PhotoFragment, friend
 * tabs get a GirlFriendFragment, and tabs of any other type are dropped. Each addCallback builds
 * new fragments and calls the callback back at once with two index-aligned lists. The class also
 * forwards video updates to ObserverManager's observers.
 */
package com.base.core.data.manager;

import androidx.fragment.app.Fragment;

import app.core.main.manager.common.ObserverManager;

import com.gardera.v.comment.bean.Tabs;
import com.gardera.v.friend.fragment.GirlFriendFragment;
import com.gardera.v.picture.fragment.PhotoFragment;
import com.gardera.v.shortvideo.bean.UpdateVideo;

import java.util.ArrayList;
import java.util.List;

import sdk.core.app.data.manager.AppConfigManager;

/**
 * Builds a fragment per config tab by its type and hands them to the callbacks.
 */
public class DataManager {

    public static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Held until release; nothing here calls a callback again after addCallback.
     */
    public final List<Callback> callbacks = new ArrayList<>();

    public void addCallback(Callback callback) {
        callbacks.add(callback);
        List<Fragment> fragments = new ArrayList<>();
        List<Tabs> tabs = new ArrayList<>();
        // The config is read when the call is made, so getAppConfig() must not return null at that
        // point.
        List<Tabs> configTabs = AppConfigManager.getInstance().getAppConfig().getTabs();
        if (configTabs != null) {
            for (Tabs tab : configTabs) {
                if ("photo".equals(tab.getType())) {
                    fragments.add(new PhotoFragment());
                } else if ("friend".equals(tab.getType())) {
                    fragments.add(new GirlFriendFragment());
                } else {
                    // Skipping before tabs.add keeps both lists the same length, so fragment i
                    // belongs to tab i; for example, tabs photo, video and friend give two
                    // fragments and two tabs.
                    continue;
                }
                tabs.add(tab);
            }
        }
        callback.onDataLoaded(fragments, tabs);
    }

    public void release() {
        callbacks.clear();
    }

    public void uploadVideo(UpdateVideo updateVideo) {
        // Each observer registered with ObserverManager receives the UpdateVideo object as the
        // notify argument.
        ObserverManager.getInstance().notify(updateVideo);
    }

    public interface Callback {
        void onDataLoaded(List<Fragment> fragments, List<Tabs> tabs);
    }
}
