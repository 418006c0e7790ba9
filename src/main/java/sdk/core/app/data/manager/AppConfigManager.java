/*
 * A singleton holding the current config, starting from an empty bean so getAppConfig never
 * returns null. setAppConfig ignores null and copies the ad source and type into AdConfig.
 */
package sdk.core.app.data.manager;

import com.gardera.v.comment.bean.AppConfigBean;

import core.config.ad.AdConfig;

public class AppConfigManager {

    public static AppConfigManager instance;
    public AppConfigBean appConfig = new AppConfigBean();

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public AppConfigBean getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfigBean appConfig) {
        if (appConfig != null) {
            this.appConfig = appConfig;
            AdConfig.adSource = appConfig.ad_source;
            AdConfig.adType = appConfig.ad_type;
        }
    }

    public boolean isGameMode() {
        // True only when game_mode is exactly "1"; null or any other value gives false.
        return "1".equals(appConfig.game_mode);
    }
}
