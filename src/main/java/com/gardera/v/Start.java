/*
 * Splash screen that shows an optional opening image, then starts an account login and a splash ad
 * load side by side, and moves on only once both have settled. The login callback sets loginFinish
 * and the ad listener callbacks set splashAdsFinish. Each of them then calls goToNextPage, which
 * waits for both flags and uses navigated so the next screen opens only once. A login failure
 * offers a retry dialog, and a click on the ad is remembered so that resuming this screen skips
 * the rest of the ad.
 */
package com.gardera.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.net.api.ApiHelper;
import app.net.api.callback.NetCallback;
import sdk.core.app.ui.presenter.SplashPresenter;
import sdk.core.app.data.manager.AccountManager;
import sdk.core.app.data.manager.AppConfigManager;
import app.core.main.util.ImageLoader;
import app.util.LogUtil;
import sdk.core.ad.base.listener.SplashAdListener;
import app.core.platform.common.manager.PostConfigManager;
import sdk.core.ad.base.manager.SplashAdManager;
import core.config.text.TextManager;

import com.anythink.splashad.api.ATSplashAd;
import com.covetous.locate.november.R;
import com.gardera.v.base.BaseActivity;
import com.gardera.v.comment.bean.AppConfigBean;
import com.gardera.v.start.MainActivity;
import com.gardera.v.web.GameActivity;

public class Start extends BaseActivity<SplashPresenter> implements SplashAdListener {

    public boolean splashAdsFinish;
    public boolean loginFinish;
    public boolean forceGoMain;
    public boolean navigated;
    public FrameLayout mSplashContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before setContentView runs, because the inherited setContentView
        // calls addGlobalWindowAd, which returns early once showWindowAd is false.
        setShowAnchor(false);
        setShowWindowAd(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initViews() {
        mSplashContainer = findViewById(R.id.splash_container);
    }

    @Override
    public void initData() {
        AppConfigBean appBean = AppConfigManager.getInstance().getAppConfig();
        // An empty image value skips loading, so the image view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(appBean.getOpen_imge())) {
            ImageLoader.getInstance().display(findViewById(R.id.stat_open_image), appBean.getOpen_imge());
        }
        loadSplashAd();
    }

    @Override
    public void onClick() {
        // A click only marks forceGoMain; navigation waits for onResume, when this screen comes
        // back to the front after the click.
        forceGoMain = true;
    }

    @Override
    public void onShow() {
        // Showing the ad clears splashAdsFinish again, so navigation waits for onClose, onError,
        // onTimeOut or a click followed by a resume.
        splashAdsFinish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an ad click, resuming counts the ad as finished; login must still have succeeded
        // for goToNextPage to move on.
        if (forceGoMain) {
            splashAdsFinish = true;
            goToNextPage();
        }
    }

    public final void loadSplashAd() {
        // Login starts before the ad request and both run independently; whichever finishes last
        // is the one whose call to goToNextPage actually navigates.
        login();
        SplashAdManager.getInstance().loadSplash(PostConfigManager.getInstance().getSplashAdId(), this);
    }

    public final void login() {
        // 进行账号登录
        AccountManager.getInstance().login(new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                loginFinish = true;
                ApiHelper.loadUserInfo(null);
                goToNextPage();
            }

            @Override
            public void onFailure(final int code, final String msg) {
                // On failure the account is logged out and, while the screen is still alive, a
                // dialog shows code and msg through String.format; its positive button calls login
                // again, so loginFinish stays false until a later attempt succeeds.
                AccountManager.getInstance().logout();

                if (!isFinishing()) {
                    // 当前账号获取失败，提示是否重新登录
                    new AlertDialog.Builder(Start.this)
                            .setTitle(TextManager.getInstance().getTexts().getInit_account_title())
                            .setMessage(String.format(TextManager.getInstance().getTexts().getInit_account_desc(), code, msg))
                            .setPositiveButton(TextManager.getInstance().getTexts().getInit_account_sub(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    login();
                                }
                            }).setNegativeButton(null, null).create().show();
                }
            }
        });
    }

    @Override
    public void onSuccess(ATSplashAd atSplashAd) {
        // An ad result that arrives after the screen has begun finishing is ignored.
        if (isFinishing()) return;

        if (mSplashContainer != null && atSplashAd != null) {
            mSplashContainer.removeAllViews();
            //展示开屏广告
            atSplashAd.show(this, mSplashContainer);
        } else {
            // A missing container or ad is treated like a load error with code 0, so the splash
            // does not stay stuck waiting for the ad.
            onError(0, null);
        }
    }

    @Override
    public void onError(int code, String msg) {
        splashAdsFinish = true;
        goToNextPage();
    }

    @Override
    public void onTimeOut() {
        splashAdsFinish = true;
        goToNextPage();
    }

    @Override
    public void onClose() {
        splashAdsFinish = true;
        goToNextPage();
    }

    public final void goToNextPage() {
        LogUtil.log("BaseActivity", "nextPager-->splashAdsFinish:" + splashAdsFinish + ",forceGoMain:" + forceGoMain + ",loginFinish:" + loginFinish);

        // Example: the ad closes first (splashAdsFinish true, loginFinish false) and this returns;
        // the later login success calls again with both flags true and proceeds.
        if (!(splashAdsFinish && loginFinish))
            return;

        // navigated is set before starting an activity, so a later callback such as onClose after
        // onError cannot open the next screen twice.
        if (navigated) return;
        navigated = true;

        // Game mode, or is_majia equal to "1", leads to GameActivity; "1".equals also copes with a
        // null value. GameActivity is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is added, while MainActivity opens in the current task; either
        // way this screen finishes.
        if (AppConfigManager.getInstance().isGameMode() || "1".equals(AppConfigManager.getInstance().getAppConfig().getIs_majia())) {
            Intent intent = new Intent(getApplicationContext(), GameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

}
