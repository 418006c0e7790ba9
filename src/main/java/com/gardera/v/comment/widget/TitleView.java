/*
 * A horizontal bar whose only child is a back text. A click goes to the listener set through
 * setOnTitleClickListener, or is dropped when no listener is set.
 */
package com.gardera.v.comment.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar with a back control.
 */
public class TitleView extends LinearLayout {

    public final TextView backView;
    public OnTitleClickListener listener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("〈 返回");
        backView.setTextColor(Color.BLACK);
        backView.setPadding(30, 20, 30, 20);
        // The listener is read at click time, so it may be set or replaced after construction
        // without rebinding the click.
        backView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick(v);
            }
        });
        addView(backView);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        void onBackClick(android.view.View v);
    }
}
