/*
 * Builds a fresh map on each call: device id and channel as the default params, and the stored
 * token as a header.
 */
package app.net.api.http;

import app.core.device.info.DeviceInfo;
import app.core.launch.check.env.AppEnv;
import app.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {

    public static Map<String, String> getDefaultParams() {
        Map<String, String> map = new HashMap<>();
        map.put("device_id", DeviceInfo.getInstance().getDeviceId());
        map.put("channel", AppEnv.getChannel());
        return map;
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        // An unset token is sent as an empty string, because PrefsUtil returns "" for a missing
        // key.
        map.put("token", PrefsUtil.getString(AppEnv.getAppContext(), "token"));
        return map;
    }
}
