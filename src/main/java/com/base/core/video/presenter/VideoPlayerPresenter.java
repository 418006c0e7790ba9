package com.base.core.video.presenter;

import app.base.BasePresenter;
import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;

import com.base.core.video.view.VideoPlayerView;
import com.common.http.domain.ResultInfo;
import com.common.http.domain.ResultList;
import com.gardera.v.comment.bean.VideoInfo;
import com.google.gson.reflect.TypeToken;

import core.config.text.TextManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class VideoPlayerPresenter extends BasePresenter {

    /**
     * One page of the video list of that type and uid; refresh shows the loading view.
     */
    public void loadVideos(String type, int page, String uid, boolean refresh) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        if (refresh && view != null) {
            view.showLoading(null, TextManager.getInstance().getTexts().getText_loading());
        }
        Map<String, String> map = getParams();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("uid", uid);
        addSubscription(HttpManager.getInstance().request(UrlConfig.getInstance().getVideoListUrl(),
                new TypeToken<ResultInfo<ResultList<VideoInfo>>>() {
                }.getType(), map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setLoading(false);
                    ResultInfo<ResultList<VideoInfo>> result = (ResultInfo<ResultList<VideoInfo>>) o;
                    if (view == null) {
                        return;
                    }
                    if (result != null && result.getCode() == 1 && result.getData() != null) {
                        ((VideoPlayerView) view).showVideoList(result.getData().getList());
                    } else {
                        view.showError(null, result == null ? -1 : result.getCode(), result == null ? null : result.getMsg());
                    }
                    view.complete(null);
                }, e -> {
                    setLoading(false);
                    if (view != null) {
                        view.showError(null, -1, ((Throwable) e).getMessage());
                        view.complete(null);
                    }
                }));
    }
}
