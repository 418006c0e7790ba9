/*
 * Base dialog that calls the subclass hook initViews right after its layout is set and offers a
 * reusable progress dialog. Two sizing helpers adjust its window: setFullScreenDialog stretches it
 * edge to edge on a transparent background, and setWidthDialog centres it with a width derived in
 * steps from the display width.
 */
package com.gardera.v.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.covetous.locate.november.R;
import com.gardera.v.comment.widget.LoadingProgress;

public abstract class BaseDialog extends AppCompatDialog {

    public LoadingProgress progressDialog;
    public int showCount = 0;
    public ProgressListener listener;

    public BaseDialog(@NonNull Context context) {
        // Without an explicit theme, the StyleCenterDialog style is used.
        super(context, R.style.StyleCenterDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void showProgressLoading(String hint) {
        // Any Throwable from creating or showing the progress dialog is printed and not rethrown.
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingProgress(getContext());
            }
            progressDialog.setMessage(hint);
            progressDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            progressDialog = null;
        } catch (Exception e) {
        }
    }

    public int setFullScreenDialog() {
        WindowManager.LayoutParams lp;
        Window window = getWindow();
        lp = window.getAttributes();
        WindowManager win = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        win.getDefaultDisplay().getMetrics(dm);

        // lp.width is MATCH_PARENT here, so the value returned at the end is -1, not a pixel
        // width.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = Gravity.CENTER;

        // On Android P and later the window may extend into the short-edge display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //兼容刘海屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return lp.width;
    }

    public int setWidthDialog() {
        WindowManager.LayoutParams lp;
        Window window = getWindow();
        lp = window.getAttributes();
        WindowManager win = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        win.getDefaultDisplay().getMetrics(dm);

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = win.getDefaultDisplay().getWidth();
        // Width steps by display width in pixels: 720 gives 640, 1080 gives 900, 1440 gives 1220,
        // 1600 gives 1360; exactly 1100 matches neither middle range and takes the last branch,
        // giving 860.
        if (width <= 720) {
            lp.width = width - 80;
        } else if (width > 720 && width < 1100) {
            lp.width = width - 180;
        } else if (width > 1100 && width < 1500) {
            lp.width = width - 220;
        } else {
            lp.width = width - 240;
        }
        lp.gravity = Gravity.CENTER;
        return lp.width;
    }

    @Override
    public void show() {
        super.show();
        // showCount is reset to 0 every time the dialog is shown.
        showCount = 0;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initViews runs right after the layout is inflated, so subclasses can look up their views
        // there.
        initViews();
    }

    public abstract void initViews();

    public interface ProgressListener {
        void onChanged(int seconds);
    }
}
