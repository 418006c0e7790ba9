/*
 * Stores a width, type, source and post before loadAd runs. loadAd replaces any children with a
 * blue text sized at a 320:50 ratio, then reports code 0 and that height to the listener. No
 * network call is made.
 */
package com.gardera.x.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner over the ad stand-in: loadAd shows a plain placeholder of the set width.
 */
public class ExpressAdView extends FrameLayout {

    public int adWidth;
    /**
     * adType and adSource are stored but not read in this class.
     */
    public String adType;
    public String adSource;
    public String adPost;
    public OnAdEventListener listener;

    public ExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void setOnAdEventListener(OnAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Integer math keeps a 320:50 ratio: width 640 gives 100, width 300 gives 46 after
        // truncation, and width 0 gives 0.
        int height = adWidth * 50 / 320;
        TextView banner = new TextView(getContext());
        banner.setText("广告 " + adPost);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x8A));
        // Clearing first lets loadAd run again without stacking banners.
        removeAllViews();
        addView(banner, new LayoutParams(adWidth, height));
        if (listener != null) {
            // Code 0 and the computed height are passed on every load, whatever the width.
            listener.onAdShow(0, height);
        }
    }

    public interface OnAdEventListener {
        void onAdShow(int errCode, int adHeight);
    }
}
