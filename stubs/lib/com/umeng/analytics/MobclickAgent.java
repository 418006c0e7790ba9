// Stand-in for the Umeng analytics SDK (MobclickAgent): records the last page and event only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private static final String TAG = "MobclickAgent";
    public static PageMode pageMode = PageMode.AUTO;
    public static String lastPage;
    public static String lastEvent;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        lastPage = context.getClass().getSimpleName();
        Log.d(TAG, "resume " + lastPage);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        lastPage = page;
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        lastEvent = eventId;
        Log.d(TAG, "event " + eventId);
    }
}
