package app.core.launch.config.presenter;

import app.base.BasePresenter;
import app.core.launch.config.view.ConfigView;
import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;

import com.common.http.domain.ResultInfo;
import com.gardera.v.comment.bean.AppConfigBean;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;
import sdk.core.app.data.manager.AppConfigManager;

public class ConfigPresenter extends BasePresenter {

    public void loadConfig() {
        addSubscription(HttpManager.getInstance().request(UrlConfig.getInstance().getConfigUrl(),
                new TypeToken<ResultInfo<AppConfigBean>>() {
                }.getType(), getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ResultInfo<AppConfigBean> result = (ResultInfo<AppConfigBean>) o;
                    if (view == null) {
                        return;
                    }
                    if (result != null && result.getCode() == 1 && result.getData() != null) {
                        AppConfigManager.getInstance().setAppConfig(result.getData());
                        ((ConfigView) view).showConfig(result.getData());
                    } else if (result != null) {
                        view.showError(null, result.getCode(), result.getMsg());
                    } else {
                        view.showError(null, -1, null);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(null, -1, ((Throwable) e).getMessage());
                    }
                }));
    }
}
