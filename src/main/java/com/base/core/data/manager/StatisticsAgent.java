/*
 * onResume and onPause should come in pairs from the screen's lifecycle, so that each page start
 * has a matching page end under the fixed page name.
 */
package com.base.core.data.manager;

import com.umeng.analytics.MobclickAgent;

/**
 * Times the main screen through the analytics SDK.
 */
public class StatisticsAgent {

    public static final String PAGE = "MainActivity";

    public static StatisticsAgent instance;

    public static synchronized StatisticsAgent getInstance() {
        if (instance == null) {
            instance = new StatisticsAgent();
        }
        return instance;
    }

    public void onResume() {
        MobclickAgent.onPageStart(PAGE);
    }

    public void onPause() {
        MobclickAgent.onPageEnd(PAGE);
    }
}
