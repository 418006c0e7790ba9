// Stand-in for the TopOn (AnyThink) splash ad SDK (ATSplashAdListener).
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(String msg);

    void onAdShow();

    void onAdClick();

    void onAdDismiss();
}
