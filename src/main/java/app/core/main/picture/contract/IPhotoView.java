/*
 * View for the photo screen: it receives the first page of photos and the download info of a
 * single photo.
 */
package app.core.main.picture.contract;

import app.base.BaseView;

import com.gardera.v.picture.bean.Photo;
import com.gardera.v.picture.bean.PhotoPan;

import java.util.List;

public interface IPhotoView extends BaseView {

    void showPhotoList(List<Photo> photo);

    void showPhotoPan(PhotoPan pan);
}
