/*
 * A singleton whose loadScene sends a video id, the default params and the headers to the trial
 * detail url. It parses a ResultInfo of VideoInfo and calls back on the main thread.
 */
package scene.manager;

import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;
import app.net.api.http.HttpParams;

import com.common.http.domain.ResultInfo;
import com.gardera.v.comment.bean.VideoInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import scene.callback.ApiCallback;

/**
 * Loads the trial detail of a video.
 */
public class SceneManager {

    public static SceneManager instance;

    public static synchronized SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public void loadScene(String videoId, final ApiCallback callback) {
        Map<String, String> map = HttpParams.getDefaultParams();
        map.put("id", videoId);
        // Any stream error, such as a network failure, reaches onApiError with code -1 and the
        // exception's message.
        HttpManager.getInstance().requestWithHeaders(UrlConfig.getInstance().getTrialDetailUrl(),
                new TypeToken<ResultInfo<VideoInfo>>() {
                }.getType(), map, HttpParams.getHeaders())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The cast is unchecked; the type token tells the parser which type to build.
                    ResultInfo<VideoInfo> result = (ResultInfo<VideoInfo>) o;
                    // Only code 1 counts as success; its data may still be null and goes to the
                    // callback as it is.
                    if (result != null && result.getCode() == 1) {
                        callback.onApiSuccess(result.getData());
                    } else {
                        // A null result reports -1 with a null message; otherwise the server's
                        // code and message pass through, for example code 0 with its msg.
                        callback.onApiError(result == null ? -1 : result.getCode(), result == null ? null : result.getMsg());
                    }
                }, e -> callback.onApiError(-1, ((Throwable) e).getMessage()));
    }
}
