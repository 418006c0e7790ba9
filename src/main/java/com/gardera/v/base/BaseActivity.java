/*
 * Base screen that wraps every subclass layout in a shared frame holding a loading/error view,
 * then calls the subclass hooks initViews and initData from setContentView, so those hooks run
 * only when a subclass calls setContentView. When the app config enables it, a global window ad is
 * laid over the decor view. A lazily created progress dialog is also offered, and pause and resume
 * are reported to MobclickAgent. onDestroy removes the overlay and detaches and drops the
 * presenter, loading view and dialog.
 */
package com.gardera.v.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.base.BasePresenter;
import sdk.core.app.data.manager.AppConfigManager;
import core.config.text.TextManager;

import com.covetous.locate.november.R;
import com.gardera.v.comment.widget.LoadingProgress;
import com.gardera.v.window.GlobalConfig;
import com.gardera.v.window.GlobalWindowAd;
import com.gardera.x.platform.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Read only in onCreate, so setTranslucent must be called before super.onCreate to have any
     * effect.
     */
    public boolean translucent;
    public View contentView;
    /**
     * showWindowAd is read by addGlobalWindowAd during setContentView, so changing it after that
     * point has no effect on the overlay.
     */
    public boolean showWindowAd = true;
    public boolean showAnchor = true;

    public P presenter;

    public void setShowWindowAd(boolean showWindowAd) {
        this.showWindowAd = showWindowAd;
    }

    public void setShowAnchor(boolean showAnchor) {
        this.showAnchor = showAnchor;
    }

    public final void addGlobalWindowAd() {
        if (!showWindowAd)
            return;

        // 全局弹窗广告
        GlobalConfig cplAd = AppConfigManager.getInstance().getAppConfig().getCpl_ad();
        // The overlay is added only when cpl_ad exists and its is_forbid equals "1"; "1".equals
        // tolerates a null value.
        if (cplAd != null && "1".equals(cplAd.getIs_forbid())) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            // The id check keeps a second overlay off the same window if this runs again.
            if (rootView.findViewById(R.id.window_global) != null) {
                return;
            }
            GlobalWindowAd globalWindowAd = new GlobalWindowAd(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            globalWindowAd.setId(R.id.window_global);
            // Added at full size to the decor view, so it sits above the content frame; setAdInfo
            // runs once the view is attached.
            rootView.addView(globalWindowAd, lp);
            globalWindowAd.setAdInfo(cplAd);
        }
    }

    public LoadingView loadingView;
    public LoadingProgress progressDialog;

    public boolean setTranslucent(boolean translucent) {
        this.translucent = translucent;
        // Always returns true; the stored flag is applied later in onCreate.
        return true;
    }

    public void showLoading(String hint) {
        // loadingView is null until setContentView binds it, so calls made before that do nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading(hint);
        }
    }

    public void showProgressLoading(String hint, boolean cancel) {
        if (!isFinishing()) {
            // The dialog is created once and reused until closeProgressDialog drops the reference.
            if (progressDialog == null) {
                progressDialog = new LoadingProgress(this);
            }
            progressDialog.setMessage(hint);
            progressDialog.show();
        }
    }

    public void showProgressLoading(String hint) {
        showProgressLoading(hint, false);
    }

    public void closeProgressDialog() {
        try {
            // While the activity is finishing nothing is dismissed and the reference is kept,
            // leaving onDestroy to dismiss it; any exception from dismiss is swallowed.
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    public void showContent() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showError(int mipmap, String hint) {
        if (contentView != null) {
            // INVISIBLE keeps the content's space in the layout while the error view covers it;
            // showContent makes it visible again.
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showError(hint, mipmap);
        }
    }

    public void showDefaultError(String hint) {
        showError(R.mipmap.ic_ltwef_list_aptt_error, hint);
    }

    public void showDefaultLoading() {
        showLoading(TextManager.getInstance().getTexts().getText_loading());
    }

    public void onRetry() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat and later the translucent-status flag is set; on Lollipop and later it is then
        // cleared again and replaced by drawing under a transparent status bar with a stable
        // fullscreen layout.
        if (translucent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The overlay is removed from the decor view before super.onDestroy, matching what
        // addGlobalWindowAd added.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        View view = rootView.findViewById(R.id.window_global);
        if (view != null) {
            rootView.removeView(view);
        }

        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent gets a matching pause and resume call for every activity derived from this
        // class.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The subclass layout is inflated with no parent, so its root gets no layout params from
        // the XML; MATCH_PARENT params are set here before it goes into the content_view frame.
        View layoutView = getLayoutInflater().inflate(R.layout.activity_base, null);
        contentView = View.inflate(this, layoutResID, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        FrameLayout frameLayout = layoutView.findViewById(R.id.content_view);
        frameLayout.addView(contentView);

        getWindow().setContentView(layoutView);

        // Order matters: loadingView is bound and wired to onRetry first, so initViews and
        // initData can already show loading or error states, and the overlay is in place before
        // the subclass hooks run.
        loadingView = findViewById(R.id.base_loading_view);
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRetry();
            }
        });

        addGlobalWindowAd();
        initViews();
        initData();
    }

    /**
     * Window set-up for a screen with no layout: drawn edge to edge under a transparent status bar.
     */
    public void prepareWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The bit is set or cleared on the current attributes, and the change takes effect only
        // when they are passed back through setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public abstract void initViews();

    public abstract void initData();

}
