/*
 * Loads the photo list and one photo's download info for an IPhotoView, through
 * BasePresenter.load, sending the default params plus a page number or a photo id.
 */
package app.core.main.picture.presenter;

import app.base.BasePresenter;
import app.core.main.manager.common.ObserverManager;
import app.core.main.picture.contract.IPhotoView;
import app.net.api.UrlConfig;

import com.common.http.domain.ResultInfo;
import com.common.http.domain.ResultList;
import com.gardera.v.picture.bean.Photo;
import com.gardera.v.picture.bean.PhotoPan;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class PhotoPresenter extends BasePresenter {

    public void loadPhotoList() {
        Map<String, String> map = getParams();
        // The page is fixed at 1, so each call reloads the first page.
        map.put("page", "1");
        load(UrlConfig.getInstance().getBeautyPhotoUrl(), new TypeToken<ResultInfo<ResultList<Photo>>>() {
        }.getType(), map, data -> ((IPhotoView) view).showPhotoList(((ResultList<Photo>) data).getList()));
    }

    /**
     * The download info of a photo; the photo list redraws through ObserverManager ("d").
     */
    public void loadPhotoPan(String id) {
        Map<String, String> map = getParams();
        // A null id is sent as an empty value, because HttpManager.post writes null values as
        // empty strings.
        map.put("id", id);
        load(UrlConfig.getInstance().getBeautyPhotoDownloadUrl(), new TypeToken<ResultInfo<PhotoPan>>() {
        }.getType(), map, data -> {
            ((IPhotoView) view).showPhotoPan((PhotoPan) data);
            // Runs inside load's success callback on the main thread, so ObserverManager's
            // observers are also called there, after the view already has the data.
            ObserverManager.getInstance().notify("d");
        });
    }
}
