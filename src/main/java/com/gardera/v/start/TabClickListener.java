/*
 * Moves the main pager to this tab's stored index on click. It does nothing while the pager has
 * not yet been set on the activity.
 */
package com.gardera.v.start;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final TabNavigatorAdapter adapter;
    public final int index;

    public TabClickListener(TabNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.getViewPager(adapter.dataCallback.activity) != null) {
            MainActivity.getViewPager(adapter.dataCallback.activity).setCurrentItem(index);
        }
    }
}
