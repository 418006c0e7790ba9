/*
 * A singleton that runs the guest login request with the default params and handles the result on
 * the main thread. A code-1 response with data saves the token under "token" in prefs, stores the
 * user in UserManager and reports success. logout blanks the token and clears the user. showLogin
 * schedules a login on the main looper and shows its outcome in a toast.
 */
package sdk.core.app.data.manager;

import android.os.Handler;
import android.os.Looper;

import app.core.launch.check.env.AppEnv;
import app.core.main.util.ToastUtils;
import app.net.api.UrlConfig;
import app.net.api.callback.NetCallback;
import app.net.api.http.HttpManager;
import app.net.api.http.HttpParams;
import app.user.manager.UserManager;
import app.util.PrefsUtil;

import com.common.http.domain.ResultInfo;
import com.gardera.v.user.bean.UserInfo;
import com.google.gson.reflect.TypeToken;

import core.config.text.TextManager;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Guest login by device id; the token is kept in prefs and the user in UserManager.
 */
public class AccountManager {

    public static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void login(final NetCallback callback) {
        // Request errors reach onFailure with code -1 and the exception's message.
        HttpManager.getInstance().request(UrlConfig.getInstance().getGuestLoginUrl(),
                new TypeToken<ResultInfo<UserInfo>>() {
                }.getType(), HttpParams.getDefaultParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ResultInfo<UserInfo> result = (ResultInfo<UserInfo>) o;
                    // Success needs code 1 and non-null data; the token is saved before
                    // UserManager or the callback sees the user.
                    if (result != null && result.getCode() == 1 && result.getData() != null) {
                        PrefsUtil.putString(AppEnv.getAppContext(), "token", result.getData().getToken());
                        UserManager.getInstance().setUserInfo(result.getData());
                        callback.onSuccess(result.getData());
                    } else if (result != null) {
                        callback.onFailure(result.getCode(), result.getMsg());
                    } else {
                        // A null result falls back to code -1 and the configured error text.
                        callback.onFailure(-1, TextManager.getInstance().getTexts().getText_error());
                    }
                }, e -> callback.onFailure(-1, ((Throwable) e).getMessage()));
    }

    public void logout() {
        // Writes an empty token and clears the user locally; no request is sent.
        PrefsUtil.putString(AppEnv.getAppContext(), "token", "");
        UserManager.getInstance().setUserInfo(null);
    }

    /**
     * A guest login after the delay, its result shown in a toast.
     */
    public void showLogin(long delay) {
        // Posting to the main looper makes this callable from any thread; the delay is in
        // milliseconds, so 1500 waits one and a half seconds.
        new Handler(Looper.getMainLooper()).postDelayed(() -> login(new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("登录成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the failure message as it is; after a request error, that is the
                // exception's message.
                ToastUtils.show(msg);
            }
        }), delay);
    }
}
