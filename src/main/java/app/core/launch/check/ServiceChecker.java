/*
 * Probes hosts on a new thread and reports one boolean to the callback. The callback runs on that
 * background thread, so callers must switch threads before they touch views. When no host answers,
 * the last host in the list is left selected.
 */
package app.core.launch.check;

import android.text.TextUtils;

import app.core.launch.check.env.AppEnv;
import app.net.api.UrlConfig;
import app.util.PrefsUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds a host that answers over HTTPS, off the UI thread: the app_host setting when set, else
 * each of UrlConfig's hosts in turn.
 */
public class ServiceChecker {

    public final Callback callback;

    public ServiceChecker(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        new Thread(() -> callback.onResult(check())).start();
    }

    public boolean check() {
        UrlConfig config = UrlConfig.getInstance();
        if (!TextUtils.isEmpty(PrefsUtil.getString(AppEnv.getAppContext(), "app_host"))) {
            // With app_host set, only the current host is probed and the host list is not walked.
            return answers(config.getHost());
        }
        for (int i = 0; i < config.hosts.length; i++) {
            // Each host is selected before it is probed, so the first one that answers stays
            // selected in UrlConfig for later requests.
            config.selectHost(i);
            if (answers(config.getHost())) {
                return true;
            }
        }
        return false;
    }

    public boolean answers(String host) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://" + host + "/").openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Any HTTP status, even 500, counts as an answer; only a connection, TLS or timeout
            // exception makes a host fail, and each stage waits at most 3 seconds.
            connection.getResponseCode();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public interface Callback {
        void onResult(boolean success);
    }
}
