/*
 * A white, clickable, vertical panel with four children: spinner, icon, message and retry button.
 * show is the one place that sets the visibility, message, icon and retry button. showLoading,
 * showError and showFailure call it with no icon, the default error icon or a given one, plus a
 * retry flag, and showLoading then turns the spinner on. The retry button calls the refresh
 * listener only when one is set.
 */
package com.gardera.x.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.covetous.locate.november.R;

import core.config.text.TextManager;

/**
 * Loading, error with a retry button, or failure without one.
 */
public class LoadingView extends LinearLayout {

    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final TextView textView;
    public final Button retryButton;
    public OnRefreshListener refreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // A clickable panel takes the touches, so views beneath it cannot be tapped while it
        // shows.
        setClickable(true);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        retryButton = new Button(context);
        retryButton.setText("重试");
        // The listener is read at click time; with none set, a tap does nothing.
        retryButton.setOnClickListener(v -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
        addView(progressBar);
        addView(imageView);
        addView(textView);
        addView(retryButton);
        // Starts in the loading state with the visibility the layout gave.
        int visibility = getVisibility();
        // show forces VISIBLE, which would override a GONE or INVISIBLE visibility from the layout
        // attributes without the restore on the next line.
        showLoading();
        setVisibility(visibility);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void showLoading() {
        showLoading(TextManager.getInstance().getTexts().getText_loading());
    }

    public void showLoading(String hint) {
        // show hides the spinner, so startLoading must come after it, or the loading state would
        // have no spinner.
        show(hint, 0, false);
        startLoading();
    }

    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }

    public void showError(String msg) {
        showError(msg, R.mipmap.ic_ltwef_list_aptt_error);
    }

    public void showError(String msg, int mipmap) {
        // A mipmap of 0 here behaves like loading text without a spinner: no icon, only the
        // message and retry button.
        show(msg, mipmap, true);
    }

    public void showFailure(String msg) {
        // Uses the same icon as showError but keeps the retry button hidden.
        show(msg, R.mipmap.ic_ltwef_list_aptt_error, false);
    }

    public void hide() {
        // Stops the spinner as well, so a later setVisibility(VISIBLE) does not bring back a stale
        // spinner.
        stopLoading();
        setVisibility(GONE);
    }

    public void show(String msg, int mipmap, boolean retry) {
        setVisibility(VISIBLE);
        stopLoading();
        textView.setText(msg);
        // A mipmap of 0 means no icon: the image is hidden and its old resource is left as it was.
        imageView.setVisibility(mipmap == 0 ? GONE : VISIBLE);
        if (mipmap != 0) {
            imageView.setImageResource(mipmap);
        }
        retryButton.setVisibility(retry ? VISIBLE : GONE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
