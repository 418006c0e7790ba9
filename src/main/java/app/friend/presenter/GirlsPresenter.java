/*
 * Loads the blind-box home data for a GirlsView. The base-class loading flag allows only one
 * request at a time. The response is parsed into ResultInfo<GrilsBean> and delivered on the
 * Android main thread, where it becomes either showGirls or showError on the view. Every callback
 * re-checks the view, because it may be null by the time the response arrives.
 */
package app.friend.presenter;

import app.base.BasePresenter;
import app.friend.view.GirlsView;
import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;

import core.config.text.TextManager;

import com.common.http.domain.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.gardera.v.friend.bean.GrilsBean;

import rx.Observer;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class GirlsPresenter extends BasePresenter {

    public void loadGirls() {
        // A call made while an earlier one is still pending is dropped, so repeated triggers start
        // no duplicate request. Every observer callback clears the flag again.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        if (view != null) {
            ((GirlsView) view).showLoading(null, TextManager.getInstance().getTexts().getText_loading());
        }
        Map<String, String> map = getParams();
        // The anonymous TypeToken subclass keeps the full generic type, so the body is parsed as
        // ResultInfo<GrilsBean> and not as a raw ResultInfo.
        addSubscription(HttpManager.getInstance().request(UrlConfig.getInstance().getBlindBoxHomeUrl(),
                new TypeToken<ResultInfo<GrilsBean>>() {
                }.getType(), map)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultInfo<GrilsBean>>() {
                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        if (view == null) {
                            return;
                        }
                        ((GirlsView) view).showError(null, -1, e.getMessage());
                    }

                    @Override
                    public void onNext(ResultInfo<GrilsBean> girlsResultInfo) {
                        // The flag is cleared on the first result as well as in onCompleted, so a
                        // new load can begin once data is in hand.
                        setLoading(false);
                        if (view == null) {
                            return;
                        }
                        // Codes passed to the view are -1 for a transport error or a null
                        // envelope, and -2 for server code -2 or for code 1 with no data. Any
                        // other server code is passed on with its own message; for example, code 5
                        // with message m gives showError(null, 5, m).
                        if (girlsResultInfo != null) {
                            if (1 == girlsResultInfo.getCode()) {
                                if (girlsResultInfo.getData() != null) {
                                    ((GirlsView) view).showGirls(girlsResultInfo.getData());
                                } else {
                                    ((GirlsView) view).showError(null, -2, "请求失败,请重试");
                                }
                            } else if (-2 == girlsResultInfo.getCode()) {
                                ((GirlsView) view).showError(null, -2, girlsResultInfo.getMsg());
                            } else {
                                ((GirlsView) view).showError(null, girlsResultInfo.getCode(), girlsResultInfo.getMsg());
                            }
                        } else {
                            ((GirlsView) view).showError(null, -1, "请求失败,请重试");
                        }
                    }
                }));
        getHandler().postDelayed(new Runnable() {
            public void run() {

            }
        }, 1000);

    }
}
