/*
 * Static entry points for several backend calls: scene or reward-task loading, user info, likes,
 * video ads and single-video details. Each one builds parameters from HttpParams defaults, sends
 * them with HttpParams headers, and observes the response on the Android main thread. It then
 * turns the ResultInfo envelope into NetCallback.onSuccess or onFailure. Code 1 means success, a
 * server failure forwards the server's code and message, and a null envelope or a thrown error
 * becomes code -1. Some calls also update shared state in RewardTaskManager or UserManager before
 * the callback runs.
 */
package app.net.api;

import app.net.api.callback.NetCallback;
import app.net.api.http.HttpManager;
import app.net.api.http.HttpParams;
import app.user.manager.UserManager;
import app.util.LogUtil;

import core.config.ad.AdConfig;
import core.config.text.TextManager;
import core.task.manager.RewardTaskManager;

import scene.callback.ApiCallback;
import scene.manager.SceneManager;

import com.common.http.domain.ResultInfo;
import com.common.http.domain.ResultList;
import com.google.gson.reflect.TypeToken;
import com.gardera.v.comment.bean.VideoInfo;
import com.gardera.v.shortvideo.bean.LikeInfo;
import com.gardera.v.user.bean.UserInfo;
import com.gardera.x.task.data.RewardTask;

import rx.Observer;
import rx.functions.Action1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ApiHelper {


    /**
     * 加载场景
     *
     * @param sceneModel 场景模式
     * @param videoId    视频id
     * @param callback   网络返回回调
     */
    public static void loadScene(String videoId, int sceneModel, final NetCallback callback) {
        LogUtil.log("ApiPersenter", "sceneModel:" + sceneModel);

        // Model 0 fetches reward tasks straight from the video guide endpoint. Any other model
        // value is handed to SceneManager, which reports back through its own ApiCallback.
        if (sceneModel == 0) {
            Map<String, String> map = HttpParams.getDefaultParams();
            // The video id is sent under the key "num" for this endpoint, unlike the "id" and
            // "video_id" keys used by the other calls.
            map.put("num", videoId);
            HttpManager.getInstance().requestWithHeaders(UrlConfig
                            .getInstance().getVideoGuideUrl(),
                    new TypeToken<ResultInfo<ResultList<RewardTask>>>() {
                    }.getType(), map, HttpParams.getHeaders())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultInfo<ResultList<RewardTask>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onFailure(-1, e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ResultInfo<ResultList<RewardTask>> taskResultListResultInfo) {
                            if (taskResultListResultInfo != null) {
                                if (1 == taskResultListResultInfo.getCode()) {
                                    // Only the first task of a non-empty list is kept. For
                                    // example, a list of three tasks stores element 0, and an
                                    // empty or missing list stores null.
                                    if (taskResultListResultInfo.getData() != null
                                            && taskResultListResultInfo.getData().getList() != null
                                            && taskResultListResultInfo.getData().getList().size() > 0) {
                                        RewardTaskManager.getInstance().setRewardTask(taskResultListResultInfo.getData().getList()
                                                .get(0));
                                    } else {
                                        // Storing null clears any earlier task, so
                                        // RewardTaskManager never keeps a stale task after a
                                        // successful response with no tasks. A failed response
                                        // leaves the stored task unchanged.
                                        RewardTaskManager.getInstance().setRewardTask(null);
                                    }
                                    if (callback != null) {
                                        // The callback receives the whole ResultList, which may be
                                        // null when code is 1 but data is absent.
                                        callback.onSuccess(taskResultListResultInfo.getData());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(taskResultListResultInfo.getCode(), taskResultListResultInfo.getMsg());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(-1, "请求失败,请重试");
                                }
                            }
                        }
                    });
        } else {
            // In this branch the result object and error codes come from SceneManager unchanged,
            // so callers must not assume a ResultList here.
            SceneManager.getInstance().loadScene(videoId, new ApiCallback() {
                @Override
                public void onApiSuccess(Object msg) {
                    if (callback != null) {
                        callback.onSuccess(msg);
                    }
                }

                @Override
                public void onApiError(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        }

    }

    /**
     * 请求任务列表
     *
     * @param videoId  视频id
     * @param callback 网络返回回调
     */
    public static void loadRewardTasks(String videoId, final NetCallback callback) {
        // Always uses model 0, so this always takes the direct HTTP path and updates
        // RewardTaskManager.
        loadScene(videoId, 0, callback);
    }

    /**
     * 获取用户信息
     */
    public static void loadUserInfo(final NetCallback callback) {
        // Only the default parameters are sent; the user is presumably identified through
        // HttpParams.getHeaders.
        Map<String, String> map = HttpParams.getDefaultParams();
        HttpManager.getInstance().requestWithHeaders(UrlConfig
                        .getInstance().getUserInfoUrl(),
                new TypeToken<ResultInfo<UserInfo>>() {
                }.getType(), map, HttpParams.getHeaders())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<UserInfo>>() {
                    @Override
                    public void call(ResultInfo<UserInfo> userInfoResultInfo) {
                        if (userInfoResultInfo != null) {
                            if (1 == userInfoResultInfo.getCode()) {
                                // UserManager is updated before the callback runs, so callback
                                // code already sees the new user info. With code 1 and null data
                                // it stores null.
                                UserManager.getInstance().setUserInfo(userInfoResultInfo.getData());
                                if (callback != null) {
                                    callback.onSuccess(userInfoResultInfo.getData());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(userInfoResultInfo.getCode(), userInfoResultInfo.getMsg());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(-1, TextManager.getInstance().getTexts().getText_error());
                            }
                        }
                    }
                }, onError(callback));
    }


    /**
     * 请求出错时回调onFailure
     */
    public static Action1<Throwable> onError(final NetCallback callback) {
        // Builds the error consumer passed as the second subscribe argument. Without it an error
        // in an Action1-only subscription would have no handler.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }
        };
    }

    public static void likeVideo(String videoId, final NetCallback callback) {
        Map<String, String> map = HttpParams.getDefaultParams();
        // The like endpoint expects the id under "video_id".
        map.put("video_id", videoId);
        HttpManager.getInstance().requestWithHeaders(UrlConfig
                        .getInstance().getVideoUpUrl(),
                new TypeToken<ResultInfo<LikeInfo>>() {
                }.getType(), map, HttpParams.getHeaders())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<LikeInfo>>() {
                    @Override
                    public void call(ResultInfo<LikeInfo> upInfoResultInfo) {
                        if (upInfoResultInfo != null) {
                            if (1 == upInfoResultInfo.getCode()) {
                                if (callback != null) {
                                    callback.onSuccess(upInfoResultInfo.getData());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(upInfoResultInfo.getCode(), upInfoResultInfo.getMsg());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(-1, TextManager.getInstance().getTexts().getText_error());
                            }
                        }
                    }
                }, onError(callback));
    }

    public static void requestVideoAd(String videoId, String type, final NetCallback callback) {
        Map<String, String> map = HttpParams.getDefaultParams();
        map.put("video_id", videoId);
        map.put("type", type);
        // Ad source and type are read from AdConfig static fields at call time, so changes made
        // before this call are sent.
        map.put("ad_source", AdConfig.adSource);
        map.put("ad_type", AdConfig.adType);

        HttpManager.getInstance().requestWithHeaders(UrlConfig
                        .getInstance().getVideoAdUrl(),
                new TypeToken<ResultInfo<LikeInfo>>() {
                }.getType(), map, HttpParams.getHeaders())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<LikeInfo>>() {
                    @Override
                    public void call(ResultInfo<LikeInfo> upInfoResultInfo) {
                        if (upInfoResultInfo != null) {
                            if (1 == upInfoResultInfo.getCode()) {
                                if (callback != null) {
                                    // On success the callback receives the requested type string
                                    // and not the parsed LikeInfo, so the caller can tell which ad
                                    // request finished.
                                    callback.onSuccess(type);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(upInfoResultInfo.getCode(), upInfoResultInfo.getMsg());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(-1, TextManager.getInstance().getTexts().getText_error());
                            }
                        }
                    }
                }, onError(callback));
    }

    public static void loadVideoDetail(String videoId, String isYouxun, final NetCallback callback) {
        Map<String, String> map = HttpParams.getDefaultParams();
        map.put("id", videoId);
        // isYouxun is passed through as is under "is_youxun". The request's meaning for its values
        // is set by the server.
        map.put("is_youxun", isYouxun);
        HttpManager.getInstance().requestWithHeaders(UrlConfig
                        .getInstance().getVideoOneUrl(),
                new TypeToken<ResultInfo<VideoInfo>>() {
                }.getType(), map, HttpParams.getHeaders())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<VideoInfo>>() {
                    @Override
                    public void call(ResultInfo<VideoInfo> videoInfoResultInfo) {
                        if (videoInfoResultInfo != null) {
                            if (1 == videoInfoResultInfo.getCode()) {
                                if (callback != null) {
                                    callback.onSuccess(videoInfoResultInfo.getData());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(videoInfoResultInfo.getCode(), videoInfoResultInfo.getMsg());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(-1, TextManager.getInstance().getTexts().getText_error());
                            }
                        }
                    }
                }, onError(callback));
    }

}
