/*
 * Looks up ad posts in the config held by AppConfigManager, and reads the banner and splash posts
 * by their fixed ids.
 */
package app.core.platform.common.manager;

import com.gardera.x.platform.data.PostConfig;

import sdk.core.app.data.manager.AppConfigManager;

/**
 * The ad posts of the app config, by post id.
 */
public class PostConfigManager {

    public static PostConfigManager instance;

    public static synchronized PostConfigManager getInstance() {
        if (instance == null) {
            instance = new PostConfigManager();
        }
        return instance;
    }

    public PostConfig getPost(String id) {
        // A linear search in which the first post with a matching id wins, and a null post list
        // gives null. Both getAppConfig() and id are dereferenced, so neither may be null.
        if (AppConfigManager.getInstance().getAppConfig().getPosts() != null) {
            for (PostConfig post : AppConfigManager.getInstance().getAppConfig().getPosts()) {
                if (id.equals(post.getId())) {
                    return post;
                }
            }
        }
        return null;
    }

    public PostConfig getBannerConfig() {
        return getPost("banner");
    }

    public String getSplashAdId() {
        PostConfig post = getPost("splash");
        // With no splash post, the result is an empty string rather than null.
        return post == null ? "" : post.getAd_code();
    }
}
