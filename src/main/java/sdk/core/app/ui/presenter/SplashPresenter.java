/*
 * Adds nothing to BasePresenter; all of its behaviour comes from that base class.
 */
package sdk.core.app.ui.presenter;

import app.base.BasePresenter;

public class SplashPresenter extends BasePresenter {
}
