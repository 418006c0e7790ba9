/*
 * Screen contract for the blind-box home data loaded by GirlsPresenter.
 */
package app.friend.view;

import app.base.BaseView;

import com.gardera.v.friend.bean.GrilsBean;

public interface GirlsView extends BaseView {

    void showGirls(GrilsBean girls);
}
