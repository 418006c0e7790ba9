/*
 * Supplies CommonNavigator with one TabView per Tabs entry. Each TabView gets a TabClickListener
 * that carries its index back to the pager. A null tab list gives a count of zero, so no titles
 * are requested. No indicator is drawn, since getIndicator returns null.
 */
package com.gardera.v.start;

import android.content.Context;

import com.gardera.v.comment.bean.Tabs;
import com.gardera.v.comment.widget.TabView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public final MainDataCallback dataCallback;

    public final List<Tabs> tabs;

    public TabNavigatorAdapter(MainDataCallback dataCallback, List<Tabs> tabs) {
        this.dataCallback = dataCallback;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TabView tabView = new TabView(context);
        // The navigator asks only for indexes below getCount, so tabs is non-null here.
        tabView.setTab(tabs.get(index));
        tabView.setOnClickListener(new TabClickListener(this, index));
        return tabView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
