/*
 * Builds every backend URL from one mutable host. The host is chosen with selectHost or setHost,
 * or read lazily from the "app_host" preference the first time it is needed. All endpoint getters
 * go through getBaseUrl, so changing the host redirects every later request without touching
 * callers. A single shared instance is handed out by getInstance.
 */
package app.net.api;

import android.text.TextUtils;

import app.util.PrefsUtil;

import com.gardera.App;

/**
 * 接口地址配置信息
 */
public class UrlConfig {

    /**
     * A public static field, so it can be read or replaced directly without going through
     * getInstance.
     */
    public static UrlConfig instance;
    public String host;
    /**
     * Candidate hosts for selectHost. There are ten entries, indexed 0 to 9.
     */
    public String[] hosts = new String[]{
            "node1.service.example",
            "node2.service.example",
            "node3.service.example",
            "node4.service.example",
            "node5.service.example",
            "node6.service.example",
            "node7.service.example",
            "node8.service.example",
            "node9.service.example",
            "node10.service.example"};

    public static UrlConfig getInstance() {
        // Locking on the class makes lazy creation create at most one instance when first calls
        // race.
        synchronized (UrlConfig.class) {
            if (instance == null) {
                instance = new UrlConfig();
            }
        }
        return instance;
    }

    public final String getBaseUrl() {
        return "https://" + getHost() + "/api/";
    }

    /**
     * 获取上传地址
     */
    public String getUploadUrl() {
        return "https://" + getHost() + "/zbupload.json";
    }

    /**
     * 获取uv地址
     */
    public String getUvUrl() {
        return "https://" + getHost() + "/uv.json";
    }

    public String getAnchorAlbumUrl() {
        return getBaseUrl() + "user/anchor_album_list";
    }

    public String getAnchorOneUrl() {
        return getBaseUrl() + "user/anchor_one";
    }

    public String getAnchorVideoListUrl() {
        return getBaseUrl() + "user/anchor_video_list";
    }

    public String getConfigUrl() {
        return getBaseUrl() + "user/get_config";
    }


    public String getBlindBoxHomeUrl() {
        return getBaseUrl() + "user/blind_girlfriend_box_home";
    }

    public String getBlindBoxUrl() {
        return getBaseUrl() + "user/blind_girlfriend_box";
    }

    public String getGuestLoginUrl() {
        return getBaseUrl() + "user/guest_login";
    }

    public String getTrialDetailUrl() {
        return getBaseUrl() + "trial/getDetail";
    }

    public String getPrivateCinemaUrl() {
        return getBaseUrl() + "user/private_cinema";
    }

    public String getUnlockFullLiveUrl() {
        return getBaseUrl() + "trial/unlockFullLive";
    }

    /**
     * 美体摄影
     */
    public String getBeautyPhotoUrl() {
        return getBaseUrl() + "user/beauty_photo";
    }

    /**
     * 美体摄影下载
     */
    public String getBeautyPhotoDownloadUrl() {
        return getBaseUrl() + "user/beauty_photo_download";
    }

    /**
     * 添加直播记录
     */
    public String getAddLiveRecordUrl() {
        return getBaseUrl() + "trial/addUserLiveRecord";
    }

    /**
     * 获取用户信息
     */
    public String getUserInfoUrl() {
        return getBaseUrl() + "user/get_user_info";
    }

    /**
     * 视频广告
     */
    public String getVideoAdUrl() {
        return getBaseUrl() + "user/video_adv_new";
    }

    /**
     * 视频任务
     */
    public String getVideoGuideUrl() {
        return getBaseUrl() + "user/video_guide";
    }

    /**
     * 点赞
     */
    public String getVideoUpUrl() {
        return getBaseUrl() + "user/video_up";
    }

    /**
     * 视频列表
     */
    public String getVideoListUrl() {
        return getBaseUrl() + "user/video_list";
    }

    /**
     * 单个视频
     */
    public String getVideoOneUrl() {
        return getBaseUrl() + "user/video_one";
    }

    /**
     * 获取host
     */
    public final String getHost() {
        // The preference is read only while the cached host is null or empty. If the preference is
        // also empty, the lookup is repeated on the next call.
        if (TextUtils.isEmpty(host)) {
            host = PrefsUtil.getString(App.getInstance().getContext(), "app_host");
        }
        return host;
    }

    public void selectHost(int index) {
        // Indexes past the end are clamped to the last host, so selectHost(12) picks index 9. A
        // negative index is not clamped and throws ArrayIndexOutOfBoundsException.
        int position = index >= hosts.length ? hosts.length - 1 : index;
        setHost(hosts[position]);
    }

    public void setHost(String host) {
        // Sets only the in-memory field and does not write the "app_host" preference. A non-empty
        // value here stops getHost from reading the preference.
        this.host = host;
    }


}
