/*
 * Screen measurements: the status bar height, read from the platform's dimen resource, and the
 * width in pixels of the app context's display.
 */
package app.core.platform.common.manager;

import android.content.Context;

import app.core.launch.check.env.AppEnv;

public class ScreenManager {

    public static ScreenManager instance;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the height is then reported as
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public int getScreenWidth() {
        return AppEnv.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
