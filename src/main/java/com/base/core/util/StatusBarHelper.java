/*
 * Sets or clears the light status bar flag, which asks for dark status bar icons, and keeps the
 * window's other system UI flags.
 */
package com.base.core.util;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {

    public static void setLightStatusBar(boolean light, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR adds the flag, and AND with its complement removes it, leaving every other bit as it
        // was.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
