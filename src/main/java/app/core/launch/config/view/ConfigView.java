/*
 * View callback that receives the app config after a successful load.
 */
package app.core.launch.config.view;

import app.base.BaseView;

import com.gardera.v.comment.bean.AppConfigBean;

public interface ConfigView extends BaseView {

    void showConfig(AppConfigBean bean);
}
