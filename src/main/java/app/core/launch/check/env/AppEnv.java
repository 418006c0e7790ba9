/*
 * Static access to the app context through App's instance, and to the fixed channel name that is
 * sent in the request params.
 */
package app.core.launch.check.env;

import android.content.Context;

import com.gardera.App;

public class AppEnv {

    public static final String CHANNEL = "official";

    public static String getChannel() {
        return CHANNEL;
    }

    public static Context getAppContext() {
        return App.getInstance().getContext();
    }
}
