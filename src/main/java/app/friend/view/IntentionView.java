/*
 * Screen contract for the blind-box data loaded by IntentionPresenter.
 */
package app.friend.view;

import app.base.BaseView;

import com.gardera.v.friend.bean.IntetionBeam;

public interface IntentionView extends BaseView {

    void showIntion(IntetionBeam intetionBeam);
}
