/*
 * Holds the device identifier sent with every default request. One process-wide instance keeps an
 * OAID once it is set, and getDeviceId falls back to the system ANDROID_ID when there is none.
 */
package app.core.device.info;

import android.provider.Settings;
import android.text.TextUtils;

import app.core.launch.check.env.AppEnv;

public class DeviceInfo {

    public static DeviceInfo instance;
    public String oaid;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * The OAID when known, else ANDROID_ID.
     */
    public String getDeviceId() {
        // A null or empty OAID counts as unknown.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return Settings.Secure.getString(AppEnv.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
