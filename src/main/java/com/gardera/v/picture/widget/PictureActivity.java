/*
 * Shows one photo's title, count, size and cover from the extras PhotoFragment sends, and offers a
 * save button. Pressing save runs the photo-save ad post, then asks PhotoPresenter for the pan
 * data of the stored photoId; the presenter drives a progress dialog through showLoading and
 * complete. The result ends in showPhotoPan, which either shows a toast and closes, or shows
 * PhotoSuccessDialog and closes the activity when that dialog is dismissed.
 */
package com.gardera.v.picture.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.main.picture.contract.IPhotoView;
import app.core.main.picture.presenter.PhotoPresenter;
import app.core.main.util.ImageLoader;
import app.core.main.util.ToastUtils;
import app.core.platform.common.constant.AdConstants;
import app.core.platform.common.manager.AdManager;
import core.config.text.TextManager;

import com.covetous.locate.november.R;
import com.gardera.v.base.BaseActivity;
import com.gardera.v.comment.widget.TitleView;
import com.gardera.v.picture.bean.Photo;
import com.gardera.v.picture.bean.PhotoPan;
import com.gardera.v.picture.dialog.PhotoSuccessDialog;

import java.util.List;

public class PictureActivity extends BaseActivity<PhotoPresenter> implements IPhotoView {

    public String photoId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The presenter is created here; the save click checks it for null before using it.
        presenter = new PhotoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String cover = intent.getStringExtra("cover");
        String title = intent.getStringExtra("title");
        String num = intent.getStringExtra("num");
        String size = intent.getStringExtra("size");
        // photoId is kept in a field because the save click runs later and needs it for the
        // request.
        photoId = intent.getStringExtra("id");

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_num)).setText(String.format("%s张", num));
        ((TextView) findViewById(R.id.tv_size)).setText(size);

        // 显示封面
        ImageView ivCover = findViewById(R.id.ic_cover);
          ImageLoader.getInstance().display(ivCover, cover);

        // 下载保存按钮
        TextView btnSave = findViewById(R.id.btn_save);
        // The button text comes from the TextManager text set rather than from a layout string.
        btnSave.setText(TextManager.getInstance().getTexts().getBox_pan_save());
        // Saving goes through the ad post first. The pan request is sent whether or not the post
        // has an ad code.
        btnSave.setOnClickListener((v) -> {

            AdManager.getInstance().loadPost(AdConstants.POST_PHOTO_SAVE, null)
                    .subscribe(post -> {
                        if (null != presenter) {
                            presenter.loadPhotoPan(photoId);
                        }
                    });
        });
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_pan_title)).setText(TextManager.getInstance().getTexts().getBox_pan_title());
        ((TitleView) findViewById(R.id.title_view)).setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void complete(String action) {
        // Closes the progress dialog that showLoading opened once a request ends.
        closeProgressDialog();
    }

    @Override
    public void showError(String action, int code, String errorMessage) {

    }

    @Override
    public void showLoading(String action, String tipMessage) {
        showProgressLoading(tipMessage);
    }

    @Override
    public void showPhotoList(List<Photo> photo) {

    }

    @Override
    public void showPhotoPan(PhotoPan pan) {
        // A result that arrives while the activity is finishing is dropped.
        if (!isFinishing()) {
            // A null result is treated as success with no link: a toast is shown and the activity
            // closes.
            if (pan == null) {
                ToastUtils.show(TextManager.getInstance().getTexts().getText_dec_success());
                finish();
                return;
            }

            // Errors while building or showing the dialog are caught and printed, leaving the
            // activity open.
            try {
                PhotoSuccessDialog dialog = new PhotoSuccessDialog(this);
                dialog.setContent(pan.getDownload_info(), pan.getDownload_url());
                // Closing the dialog also closes this activity, so the close button ends the whole
                // save flow.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
