/*
 * Callbacks for a splash ad's load result, error, timeout, show, click and close.
 */
package sdk.core.ad.base.listener;

import com.anythink.splashad.api.ATSplashAd;

public interface SplashAdListener {

    void onSuccess(ATSplashAd atSplashAd);

    void onError(int code, String msg);

    void onTimeOut();

    void onShow();

    void onClick();

    void onClose();
}
