package app.core.main.picture.presenter;

import app.base.BasePresenter;
import app.core.main.manager.common.ObserverManager;
import app.core.main.picture.contract.IPhotoView;
import app.net.api.UrlConfig;
import app.net.api.http.HttpManager;

import com.common.http.domain.ResultInfo;
import com.common.http.domain.ResultList;
import com.gardera.v.picture.bean.Photo;
import com.gardera.v.picture.bean.PhotoPan;
import com.google.gson.reflect.TypeToken;

import core.config.text.TextManager;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PhotoPresenter extends BasePresenter {

    public void loadPhotoList() {
        Map<String, String> map = getParams();
        map.put("page", "1");
        load(UrlConfig.getInstance().getBeautyPhotoUrl(), new TypeToken<ResultInfo<ResultList<Photo>>>() {
        }.getType(), map, data -> ((IPhotoView) view).showPhotoList(((ResultList<Photo>) data).getList()));
    }

    /**
     * The download info of a photo; the photo list redraws through ObserverManager ("d").
     */
    public void loadPhotoPan(String id) {
        Map<String, String> map = getParams();
        map.put("id", id);
        load(UrlConfig.getInstance().getBeautyPhotoDownloadUrl(), new TypeToken<ResultInfo<PhotoPan>>() {
        }.getType(), map, data -> {
            ((IPhotoView) view).showPhotoPan((PhotoPan) data);
            ObserverManager.getInstance().notify("d");
        });
    }

    public void load(String url, Type type, Map<String, String> map, Action1<Object> onData) {
        setLoading(true);
        if (view != null) {
            view.showLoading(null, TextManager.getInstance().getTexts().getText_loading());
        }
        addSubscription(HttpManager.getInstance().request(url, type, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setLoading(false);
                    ResultInfo<?> result = (ResultInfo<?>) o;
                    if (view == null) {
                        return;
                    }
                    if (result != null && result.getCode() == 1 && result.getData() != null) {
                        onData.call(result.getData());
                    } else if (result != null && result.getCode() != 1) {
                        view.showError(null, result.getCode(), result.getMsg());
                    } else {
                        view.showError(null, -1, TextManager.getInstance().getTexts().getText_error());
                    }
                    view.complete(null);
                }, e -> {
                    setLoading(false);
                    if (view != null) {
                        view.showError(null, -1, ((Throwable) e).getMessage());
                        view.complete(null);
                    }
                }));
    }
}
