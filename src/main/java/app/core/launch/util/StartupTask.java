/*
 * Posts the default params to the uv url and logs the outcome; the request runs on the io
 * scheduler, so run() returns at once.
 */
package app.core.launch.util;

import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;
import app.net.api.http.HttpParams;
import app.util.LogUtil;

import com.common.http.domain.ResultInfo;

/**
 * Reports the start to the uv address in the background.
 */
public class StartupTask implements Runnable {

    @Override
    public void run() {
        // The answer is parsed only as a raw ResultInfo and its code is not checked, so any answer
        // that parses is logged as reported.
        HttpManager.getInstance().request(UrlConfig.getInstance().getUvUrl(), ResultInfo.class, HttpParams.getDefaultParams())
                .subscribe(result -> LogUtil.log("StartupTask", "uv reported"),
                        e -> LogUtil.log("StartupTask", "uv failed: " + e));
    }
}
