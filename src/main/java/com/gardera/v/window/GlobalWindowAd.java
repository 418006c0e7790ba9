/*
 * Builds a box in the bottom-end corner holding a close text above a 160 by 160 pixel image.
 * setAdInfo loads the config's image into that box. Closing only hides this view; it stays in the
 * layout.
 */
package com.gardera.v.window;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.main.util.ImageLoader;

/**
 * The cpl overlay: its image and a close control.
 */
public class GlobalWindowAd extends FrameLayout {

    public final ImageView imageView;

    public GlobalWindowAd(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        // Hides the whole overlay rather than only the box, so setting it visible again brings
        // everything back.
        close.setOnClickListener(v -> setVisibility(GONE));
        imageView = new ImageView(context);
        // The orange fill shows while the image is loading or when it fails to load.
        imageView.setBackgroundColor(Color.rgb(0xF5, 0x9E, 0x0B));
        box.addView(close);
        // The size is in raw pixels, so the box looks smaller on dense screens.
        box.addView(imageView, new LinearLayout.LayoutParams(160, 160));
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void setAdInfo(GlobalConfig config) {
        ImageLoader.getInstance().display(imageView, config.getImg());
    }
}
