/*
 * Fetches the blind-box data for an IntentionView. It follows the same single-request pattern as
 * the home loader: a loading guard, a typed request parsed as ResultInfo<IntetionBeam>, results
 * observed on the main thread, and a mapping of the outcome onto showIntion or showError. The view
 * field is checked in each callback because it may be gone when the response lands.
 */
package app.friend.presenter;

import app.base.BasePresenter;
import app.friend.view.IntentionView;
import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;

import core.config.text.TextManager;

import com.common.http.domain.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.gardera.v.friend.bean.IntetionBeam;

import rx.Observer;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class IntentionPresenter extends BasePresenter {

    public void loadIntention() {
        // Drops this call while the loading flag is still set. The flag is reset only by
        // onCompleted, onError or onNext, so a stuck request would block later loads.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        if (view != null) {
            ((IntentionView) view).showLoading(null, TextManager.getInstance().getTexts().getText_loading());
        }
        Map<String, String> map = getParams();
        // The request targets the blind_girlfriend_box endpoint with the presenter's base
        // parameters. The TypeToken preserves the generic response type for parsing.
        addSubscription(HttpManager.getInstance().request(UrlConfig.getInstance().getBlindBoxUrl(),
                new TypeToken<ResultInfo<IntetionBeam>>() {
                }.getType(), map)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultInfo<IntetionBeam>>() {
                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure is reported with code -1 and the throwable's
                        // message.
                        setLoading(false);
                        if (view == null) {
                            return;
                        }
                        ((IntentionView) view).showError(null, -1, e.getMessage());
                    }

                    @Override
                    public void onNext(ResultInfo<IntetionBeam> intetionBeamResultInfo) {
                        setLoading(false);
                        if (view == null) {
                            return;
                        }
                        if (intetionBeamResultInfo != null) {
                            // Success needs code 1 and non-null data. Code 1 with null data and
                            // server code -2 are both reported as -2, any other code keeps its own
                            // value, and a null envelope gives -1.
                            if (1 == intetionBeamResultInfo.getCode()) {
                                if (intetionBeamResultInfo.getData() != null) {
                                    ((IntentionView) view).showIntion(intetionBeamResultInfo.getData());
                                } else {
                                    ((IntentionView) view).showError(null, -2, "请求失败,请重试");
                                }
                            } else if (-2 == intetionBeamResultInfo.getCode()) {
                                ((IntentionView) view).showError(null, -2, intetionBeamResultInfo.getMsg());
                            } else {
                                ((IntentionView) view).showError(null, intetionBeamResultInfo.getCode(), intetionBeamResultInfo.getMsg());
                            }
                        } else {
                            ((IntentionView) view).showError(null, -1, "请求失败,请重试");
                        }
                    }
                }));

    }
}
