/*
 * A vertical LinearLayoutManager that, once attached, snaps scrolling to one item per page with a
 * PagerSnapHelper. It reports the snapped item to a PagerListener whenever that item differs from
 * the last one reported. The check runs after a layout pass while the list is idle, and whenever
 * scrolling comes to rest.
 */
package com.android.player.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.player.listener.PagerListener;

/**
 * Pages one item at a time and reports the page that settles.
 */
public class VideoPagerLayoutManager extends LinearLayoutManager {

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public RecyclerView recyclerView;
    public PagerListener listener;
    /**
     * The last reported position; it is -1 before the first report and after reset, so the next
     * page that settles is reported again even if the position is the same.
     */
    public int selected = -1;

    public VideoPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(PagerListener listener) {
        this.listener = listener;
    }

    public void reset() {
        selected = -1;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Attaching the helper installs its fling and scroll handling on the RecyclerView, which
        // is what makes scrolling stop one page at a time.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Layout passes during a scroll are skipped; the callback for the idle scroll state covers
        // those.
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            checkPage();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            checkPage();
        }
    }

    public void checkPage() {
        // findSnapView picks the child closest to the snap point; with no children, or no
        // listener, there is nothing to report.
        View view = getChildCount() == 0 ? null : snapHelper.findSnapView(this);
        if (view == null || listener == null) {
            return;
        }
        int position = getPosition(view);
        if (position != selected) {
            selected = position;
            // isBottom is true only for the last adapter item, for example position 9 of 10 items.
            listener.onPageSelected(position, view, position == getItemCount() - 1);
        }
    }
}
