/*
 * Restyles the status bar and tab strip each time the main pager selects a page. The last page,
 * found from the page count stored on the activity, calls setLightStatusBar(true) and gets a white
 * indicator background. Every other page calls setLightStatusBar(false) and gets the black_style
 * background. The tab_line view gets the tab_line color in both cases.
 */
package com.gardera.v.start;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.base.core.util.StatusBarHelper;

import com.covetous.locate.november.R;

public class PageSelectListener implements ViewPager.OnPageChangeListener {
    public final MainDataCallback dataCallback;

    public PageSelectListener(MainDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 4 pages, only position 3 takes this branch.
        if (position == MainActivity.getPageCount(dataCallback.activity) - 1) {
            StatusBarHelper.setLightStatusBar(true, dataCallback.activity);
            // The indicator may still be unset, so it is checked before it is coloured.
            if (MainDataCallback.getMagicIndicator(dataCallback) != null) {
                MainDataCallback.getMagicIndicator(dataCallback).setBackgroundColor(ContextCompat.getColor(MainActivity.asContextSelected(dataCallback.activity), R.color.white));
            }
            dataCallback.activity.findViewById(R.id.tab_line).setBackgroundColor(ContextCompat.getColor(dataCallback.activity, R.color.tab_line));
        } else {
            StatusBarHelper.setLightStatusBar(false, dataCallback.activity);
            if (MainDataCallback.getMagicIndicator(dataCallback) != null) {
                MainDataCallback.getMagicIndicator(dataCallback).setBackgroundColor(ContextCompat.getColor(MainActivity.asContextUnselected(dataCallback.activity), R.color.black_style));
            }
            dataCallback.activity.findViewById(R.id.tab_line).setBackgroundColor(ContextCompat.getColor(dataCallback.activity, R.color.tab_line));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
