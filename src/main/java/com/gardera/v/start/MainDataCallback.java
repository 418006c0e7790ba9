/*
 * Builds the main screen's pager and tab strip when DataManager reports fragments and tabs. It
 * stores the page count, fragments and pager on the activity, then sets up a CommonNavigator fed
 * by TabNavigatorAdapter. It attaches a FragmentAdapter and a PageSelectListener, and binds the
 * indicator to the pager so they move together. A null or empty fragment list leaves the screen
 * untouched.
 */
package com.gardera.v.start;

import androidx.fragment.app.Fragment;

import com.base.core.data.manager.DataManager;

import com.covetous.locate.november.R;
import com.gardera.v.comment.bean.Tabs;
import com.gardera.x5.main.adapter.FragmentAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MainDataCallback implements DataManager.Callback {

    public MagicIndicator magicIndicator;
    public final MainActivity activity;

    public MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(List<Fragment> fragments, List<Tabs> tabs) {
        if (fragments != null && fragments.size() > 0) {
            MainActivity.setPageCount(activity, fragments.size());
            MainActivity.setFragments(activity, fragments);
            MainActivity.setViewPager(activity, activity.findViewById(R.id.main_pager));
            magicIndicator = activity.findViewById(R.id.main_tab);
            CommonNavigator commonNavigator = new CommonNavigator(MainActivity.getViewPager(activity).getContext());
            commonNavigator.setSkimOver(false);
            // Adjust mode spreads the tab titles evenly across the indicator width.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new TabNavigatorAdapter(this, tabs));
            magicIndicator.setNavigator(commonNavigator);
            FragmentAdapter fragmentAdapter = new FragmentAdapter(activity.getSupportFragmentManager(), fragments);
            MainActivity.getViewPager(activity).setAdapter(fragmentAdapter);
            MainActivity.getViewPager(activity).addOnPageChangeListener(new PageSelectListener(this));
            ViewPagerHelper.bind(magicIndicator, MainActivity.getViewPager(activity));
            // The limit equals the page count, so every fragment stays alive once created. With 4
            // pages, up to 4 neighbours on each side are kept.
            MainActivity.getViewPager(activity).setOffscreenPageLimit(fragments.size());
        }
    }

    /**
     * Gives PageSelectListener the indicator. It is null until onDataLoaded runs with a non-empty
     * fragment list.
     */
    public static MagicIndicator getMagicIndicator(MainDataCallback dataCallback) {
        return dataCallback.magicIndicator;
    }
}
