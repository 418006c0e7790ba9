/*
 * Creates a splash ad for the given id with the app context, then starts loading it. The ad's
 * loaded, error, show, click and dismiss events are forwarded to the caller's listener.
 */
package sdk.core.ad.base.manager;

import app.core.launch.check.env.AppEnv;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

import sdk.core.ad.base.listener.SplashAdListener;

public class SplashAdManager {

    public static SplashAdManager instance;

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void loadSplash(String adId, final SplashAdListener listener) {
        // A one-slot array lets the anonymous listener reach the ad object, which is still being
        // constructed when the listener is created.
        final ATSplashAd[] ad = new ATSplashAd[1];
        ad[0] = new ATSplashAd(AppEnv.getAppContext(), adId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // Hands the loaded ad out so the caller can show it.
                listener.onSuccess(ad[0]);
            }

            @Override
            public void onNoAdError(String msg) {
                // Every no-ad error maps to code -1 with the SDK's message.
                listener.onError(-1, msg);
            }

            @Override
            public void onAdShow() {
                listener.onShow();
            }

            @Override
            public void onAdClick() {
                listener.onClick();
            }

            @Override
            public void onAdDismiss() {
                listener.onClose();
            }
        });
        // Loading starts only after ad[0] is assigned, so onAdLoaded never reads an empty slot.
        ad[0].loadAd();
    }
}
