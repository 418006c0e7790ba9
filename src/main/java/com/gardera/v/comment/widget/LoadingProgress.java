/*
 * Builds the dialog content in code: a white, centred row holding a spinner and a message that
 * setMessage replaces.
 */
package com.gardera.v.comment.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.covetous.locate.november.R;

/**
 * A progress dialog with a message.
 */
public class LoadingProgress extends AppCompatDialog {

    public final TextView messageView;

    public LoadingProgress(Context context) {
        super(context, R.style.StyleCenterDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        // The spinner is added first, so in the default horizontal LinearLayout it sits left of
        // the message.
        layout.addView(new ProgressBar(context));
        layout.addView(messageView);
        setContentView(layout);
        // Taps outside the dialog do not dismiss it, so it stays until code or the back key closes
        // it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
