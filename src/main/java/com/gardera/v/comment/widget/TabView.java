/*
 * A centred text tab for a pager title indicator. The indicator calls onSelected and onDeselected,
 * which only switch the colour and the weight.
 */
package com.gardera.v.comment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardera.v.comment.bean.Tabs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab's title; the selected tab is bold and orange, the others grey.
 */
public class TabView extends AppCompatTextView implements IPagerTitleView {

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Starts in the deselected look, so a new tab is grey until the indicator selects it; the
        // index arguments are unused.
        onDeselected(0, 0);
    }

    /**
     * Shows only the tab's title; its type is not read here.
     */
    public void setTab(Tabs tab) {
        setText(tab.getTitle());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Neither index nor totalCount is read; every selected tab gets the same colour and bold
        // face.
        setTextColor(Color.rgb(0xF9, 0x73, 0x16));
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(Color.GRAY);
        setTypeface(Typeface.DEFAULT);
    }
}
