/*
 * Holds the config response as strings, plus a nested overlay config, a tab list and a post list.
 * AppConfigManager stores one bean, copies ad_source and ad_type into AdConfig, and reads
 * game_mode in isGameMode.
 */
package com.gardera.v.comment.bean;

import com.gardera.v.window.GlobalConfig;
import com.gardera.x.platform.data.PostConfig;

import java.util.List;

/**
 * Field names match the config response keys.
 */
public class AppConfigBean {

    public String open_imge;
    public String switch_package_40200;
    public String is_majia;
    /**
     * Has no getter; AppConfigManager.isGameMode reads the field directly and compares it with
     * "1".
     */
    public String game_mode;
    public String game_url;
    public String video_guide;
    public String video_player_back;
    /**
     * ad_source and ad_type have no getters; AppConfigManager copies both fields into AdConfig
     * when the bean is stored.
     */
    public String ad_source;
    public String ad_type;
    public GlobalConfig cpl_ad;
    public List<Tabs> tabs;
    public List<PostConfig> posts;

    public String getOpen_imge() {
        return open_imge;
    }

    public String getSwitch_package_40200() {
        return switch_package_40200;
    }

    public String getIs_majia() {
        return is_majia;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getVideo_guide() {
        return video_guide;
    }

    public String getVideo_player_back() {
        return video_player_back;
    }

    public GlobalConfig getCpl_ad() {
        return cpl_ad;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public List<PostConfig> getPosts() {
        return posts;
    }
}
