/*
 * Callbacks for a page that becomes current or is released, with a flag for whether it is the last
 * page.
 */
package com.android.player.listener;

import android.view.View;

public interface PagerListener {

    void onPageSelected(int position, View itemView, boolean isBottom);

    void onPageRelease(int position, View itemView, boolean isBottom);
}
