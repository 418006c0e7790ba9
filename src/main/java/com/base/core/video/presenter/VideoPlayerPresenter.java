/*
 * Loads pages of a video list for a VideoPlayerView through BasePresenter.load, sending the type,
 * page number and uid with the default params.
 */
package com.base.core.video.presenter;

import app.base.BasePresenter;
import app.net.api.UrlConfig;

import com.base.core.video.view.VideoPlayerView;
import com.common.http.domain.ResultInfo;
import com.common.http.domain.ResultList;
import com.gardera.v.comment.bean.VideoInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VideoPlayerPresenter extends BasePresenter {

    /**
     * One page of the video list of that type and uid.
     */
    public void loadVideos(String type, int page, String uid, boolean refresh) {
        // While a load is still in flight the call returns at once, so fast scrolling cannot send
        // overlapping requests.
        if (isLoading()) {
            return;
        }
        Map<String, String> map = getParams();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        // A null uid is sent as an empty value.
        map.put("uid", uid);
        load(UrlConfig.getInstance().getVideoListUrl(), new TypeToken<ResultInfo<ResultList<VideoInfo>>>() {
        }.getType(), map, data -> ((VideoPlayerView) view).showVideoList(((ResultList<VideoInfo>) data).getList()));
    }
}
