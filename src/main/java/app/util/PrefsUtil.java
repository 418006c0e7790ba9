/*
 * Reads and writes strings in one private SharedPreferences file.
 */
package app.util;

import android.content.Context;

public class PrefsUtil {

    public static final String NAME = "app_prefs";

    public static String getString(Context context, String key) {
        // A missing key gives an empty string rather than null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
