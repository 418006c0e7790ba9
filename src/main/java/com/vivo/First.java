/*
 * Startup screen that gates entry to the app: it asks for phone-state permission where the
 * platform requires it, then initialises Umeng analytics, the channel and tracker SDKs, and a
 * service availability check. Control runs initData, then initAnalytics, then config, then the
 * presenter's loadConfig, and ends in showConfig or showError through the ConfigView callbacks. On
 * Android 10 and later, the SDK setup waits until Umeng returns an OAID, so DeviceInfo can hold it
 * first. A failed service check ends the process. A loaded config opens Start and closes this
 * screen.
 */
package com.vivo;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.channel.sdk.core.init.ChannelInitializer;
import app.core.device.info.DeviceInfo;
import app.core.launch.check.ServiceChecker;
import app.core.launch.check.env.AppEnv;
import app.core.launch.config.presenter.ConfigPresenter;
import app.core.launch.config.view.ConfigView;
import app.core.launch.util.StartupTask;
import core.config.text.TextManager;
import sdk.core.app.data.manager.AppConfigManager;
import app.tracker.sdk.core.init.TrackerInitializer;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.gardera.v.Start;
import com.gardera.v.base.BaseActivity;
import com.gardera.v.comment.bean.AppConfigBean;

/**
 * Acts as both the activity and the ConfigView that its ConfigPresenter reports back to.
 */
public class First extends BaseActivity<ConfigPresenter> implements ConfigView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowAnchor(false);
        setShowWindowAd(false);
        // Startup begins as soon as the activity is created.
        initData();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Below API 23, permissions are granted at install, so analytics start without a runtime
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            prepareWindow();
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                initAnalytics();
            } else {
                // The result comes back in onRequestPermissionsResult, which does not check
                // request code 102 or the grant results.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 102);
            }
        } else {
            initAnalytics();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continue startup whether or not the permission was granted
        initAnalytics();
    }

    /**
     * Creates the presenter and attaches this view on first use only, so the success path in
     * config and the retry in showError share one presenter.
     */
    public final ConfigPresenter ensurePresenter() {
        if (presenter == null) {
            presenter = new ConfigPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * UMConfigure must be initialised before getOaid is called. The channel, tracker and config
     * steps run either inside the OAID callback or straight away, so they always follow that init.
     */
    public final void initAnalytics() {
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", AppEnv.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            prepareWindow();
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    // A null or empty OAID leaves DeviceInfo unchanged, but startup still goes on.
                    if (!TextUtils.isEmpty(oaid)) {
                        DeviceInfo.getInstance().setOaid(oaid);
                    }
                    ChannelInitializer.init(AppEnv.getAppContext());
                    // This runs after the OAID is stored, so getDeviceId sees any value just set.
                    TrackerInitializer.init(DeviceInfo.getInstance().getDeviceId());
                    config();
                }
            });
        } else {
            ChannelInitializer.init(AppEnv.getAppContext());
            TrackerInitializer.init(DeviceInfo.getInstance().getDeviceId());
            config();
        }
    }

    public void config() {
        // Checks whether the service is available before loading the app config
        ServiceChecker checker = new ServiceChecker(new ServiceChecker.Callback() {
            @Override
            public void onResult(boolean success) {
                // The checker's callback thread is not assumed to be the UI thread, so dialogs and
                // the presenter are handled on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            // The dialog cannot be cancelled and has no negative action, so its
                            // only way out is to exit.
                            Dialog d = new AlertDialog.Builder(First.this)
                                    .setTitle("运行异常")
                                    .setMessage("APP暂无服务提供支持！")
                                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                            // Finishing the activity alone would leave the process
                                            // and the SDKs initialised above still running.
                                            Process.killProcess(Process.myPid());
                                        }
                                    }).setNegativeButton(null, null)
                                    .create();
                            d.setCancelable(false);
                            d.setCanceledOnTouchOutside(false);
                            d.show();
                            return;
                        }
                        // StartupTask runs on the UI thread before the config request starts.
                        new StartupTask().run();
                        ensurePresenter().loadConfig();
                    }
                });
            }
        });
        checker.start();
    }

    @Override
    public void showLoading(String action, String tipMessage) {

    }

    @Override
    public void complete(String action) {

    }

    @Override
    public void showError(String action, int code, String errorMessage) {
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if (!(isFinishing())) {
            new AlertDialog.Builder(this)
                    .setTitle(TextManager.getInstance().getTexts().getInit_title())
                    .setMessage(String.format(TextManager.getInstance().getTexts().getInit_desc(), code
                            , errorMessage))
                    .setPositiveButton(TextManager.getInstance().getTexts().getInit_sub(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A retry calls loadConfig again on the same presenter. Each new
                            // failure opens another dialog.
                            ensurePresenter().loadConfig();
                        }
                    }).setNegativeButton(null, null)
                    .create().show();
        }
    }

    @Override
    public void showConfig(AppConfigBean bean) {
        // Only the exact string "1" takes the first branch; the splash of the other branch is Start
        // too, so any value, including null, reaches Start.
        if ("1".equals(AppConfigManager.getInstance().getAppConfig().getSwitch_package_40200())) {
            startActivity(new Intent(this, Start.class));
            // finish removes this screen from the back stack, so pressing back from Start does not
            // return here.
            finish();
        } else {
            startActivity(new Intent(this, Start.class));
            finish();
        }
    }
}
