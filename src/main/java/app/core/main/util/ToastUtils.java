/*
 * Shows a short toast with the app context from any thread, by posting it to the main looper.
 */
package app.core.main.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.launch.check.env.AppEnv;

public class ToastUtils {

    public static void show(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppEnv.getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
