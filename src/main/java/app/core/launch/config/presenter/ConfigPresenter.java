/*
 * Loads the app config and, on success, stores it in AppConfigManager and then passes it to the
 * ConfigView.
 */
package app.core.launch.config.presenter;

import app.base.BasePresenter;
import app.core.launch.config.view.ConfigView;
import app.net.api.UrlConfig;

import com.common.http.domain.ResultInfo;
import com.gardera.v.comment.bean.AppConfigBean;
import com.google.gson.reflect.TypeToken;

import sdk.core.app.data.manager.AppConfigManager;

public class ConfigPresenter extends BasePresenter {

    public void loadConfig() {
        load(UrlConfig.getInstance().getConfigUrl(), new TypeToken<ResultInfo<AppConfigBean>>() {
        }.getType(), getParams(), data -> {
            // Stored before showConfig, so readers of AppConfigManager such as DataManager and
            // PostConfigManager already see it when the view reacts.
            AppConfigManager.getInstance().setAppConfig((AppConfigBean) data);
            ((ConfigView) view).showConfig((AppConfigBean) data);
        });
    }
}
