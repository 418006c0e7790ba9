/*
 * Shows a three-column grid of photos loaded by PhotoPresenter, with pull-to-refresh, a custom
 * empty/loading view and a banner ad added after a list arrives. The presenter is created in
 * onViewCreated, and every load goes through onRetry, which skips while the presenter is null or
 * already loading. Tapping a photo requires a logged-in user, then runs the ad post before opening
 * PictureActivity with the photo's fields as extras. The fragment also listens to ObserverManager
 * and redraws the grid on certain string events, registering in onViewCreated and unregistering in
 * onDestroy.
 */
package com.gardera.v.picture.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.main.picture.contract.IPhotoView;
import app.core.main.picture.presenter.PhotoPresenter;
import app.core.main.manager.common.ObserverManager;
import app.core.platform.common.constant.AdConstants;
import app.core.platform.common.manager.AdManager;
import app.core.platform.common.manager.PostConfigManager;
import app.core.platform.common.manager.ScreenManager;
import app.user.manager.UserManager;
import sdk.core.app.data.manager.AccountManager;

import com.covetous.locate.november.R;
import com.gardera.v.base.BaseFragment;
import com.gardera.v.picture.adapter.PhotoListAdapter;
import com.gardera.v.picture.bean.Photo;
import com.gardera.v.picture.bean.PhotoPan;
import com.gardera.v.picture.widget.PictureActivity;
import com.gardera.x.platform.data.PostConfig;
import com.gardera.x.platform.view.ExpressAdView;
import com.gardera.x.platform.view.LoadingView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PhotoFragment extends BaseFragment<PhotoPresenter> implements IPhotoView, Observer {

    public PhotoListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LoadingView emptyView;
    public ExpressAdView adBanner;

    public PhotoFragment() {
    }

    /**
     * A non-zero resId is stored in loadingLayoutId, which stops onViewCreated from loading at
     * once; the list then loads when onVisible finds it empty.
     */
    @SuppressLint("ValidFragment")
    public PhotoFragment(int resId) {
        this.loadingLayoutId = resId;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initViews() {
        // Sizes the top spacer view to the status bar height so the content starts below it.
        findViewById(R.id.fg_status_bar).getLayoutParams().height = ScreenManager.getInstance().getStatusBarHeight(getContext());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiper_refresh);
        // A pull runs the same load path as the retry button; the spinner is cleared in
        // showPhotoList or showError.
        refreshLayout.setOnRefreshListener(() -> {
            // 下拉刷新
            onRetry();
        });

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Starts with no data; the empty view set below shows until showPhotoList supplies the
        // list.
        adapter = new PhotoListAdapter(null);
        // 点击列表图片事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Logged-out users get the login screen instead of the detail page, and the tap is
            // dropped.
            if (!UserManager.getInstance().isLogin()) {
                AccountManager.getInstance().showLogin(0L);
                return;
            }
            // The tag is set per row in PhotoListAdapter.convert; a row without a Photo tag is
            // ignored.
            if (view.getTag() != null && view.getTag() instanceof Photo) {
                Photo photo = (Photo) view.getTag();
                openDetail(photo, true);
            }
        });

        // 自定义LoadingView
        emptyView = new LoadingView(getContext());
        emptyView.showLoading();
        emptyView.setRefreshListener(() -> onRetry());
        adapter.setEmptyView(emptyView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The loading check keeps a pull, a retry tap and onVisible from sending overlapping
        // requests.
        if (null != presenter && !presenter.isLoading()) {
            presenter.loadPhotoList();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (null != presenter && !presenter.isLoading()) {
            // Only an empty list triggers a load here, so becoming visible again with items
            // already shown sends no new request.
            if (null != adapter && adapter.getData().size() == 0) {
                onRetry();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A spinner left running while no load is in progress is turned off when the fragment
        // resumes.
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            if (null != presenter && !presenter.isLoading()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObserverManager.getInstance().register(this);
        presenter = new PhotoPresenter();
        presenter.attachView(this);
        // With no loading layout id the list loads right away; otherwise the first load waits for
        // onVisible.
        if (loadingLayoutId == 0) {
            onRetry();
        }
    }

    public final void openDetail(Photo photo, boolean ad) {
        // With ad true, the detail opens through the callback, whether or not the post has an ad
        // code. The recursive call passes false so the ad step runs once.
        if (ad) {
            AdManager.getInstance().loadPost(AdConstants.POST_PHOTO_DETAIL, null)
                    .subscribe(post -> {
                        openDetail(photo, false);
                    });
            return;
        }

        // These extra keys match the ones PictureActivity.initData reads back.
        Intent intent = new Intent(getContext(), PictureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", photo.getId());
        intent.putExtra("title", photo.getTitle());
        intent.putExtra("cover", photo.getImg());
        intent.putExtra("size", photo.getSize());
        intent.putExtra("num", photo.getCount());
        startActivity(intent);
    }

    @Override
    public void complete(String action) {

    }

    @Override
    public void showError(String action, int code, String errorMessage) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        // 错误码为-2时的错误显示
        if (-2 == code) {
            if (emptyView != null) {
                emptyView.showFailure(errorMessage);
            }
        } else {
            errorLayoutId--;
            if (emptyView != null) {
                emptyView.showError(errorMessage);
            }
        }
    }

    @Override
    public void showLoading(String action, String tipMessage) {
        // The loading state only replaces an empty list, so a refresh over existing items keeps
        // them on screen.
        if (emptyView != null && null != adapter && adapter.getData().size() == 0) {
            emptyView.showLoading();
        }
    }

    @Override
    public void showPhotoList(List<Photo> photo) {
        // Results that arrive after the host activity has started finishing are dropped.
        if (isActivityFinishing()) {
            return;
        }
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyView != null) {
            emptyView.hide();
        }
        // 更新列表
        if (adapter != null) {
            // setList replaces the whole list rather than appending to it.
            adapter.setList(photo);

            PostConfig postConfig = PostConfigManager.getInstance().getBannerConfig();
            // The banner is set up once, since adBanner stays non-null afterwards, and it is
            // skipped when the banner config has no ad code.
            if (adBanner == null && postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
                adBanner = (ExpressAdView) findViewById(R.id.ad_banner);
                adBanner.setAdWidth(ScreenManager.getInstance().getScreenWidth());
                adBanner.setAdType(postConfig.getAd_type());
                adBanner.setAdSource(postConfig.getAd_source());
                adBanner.setAdPost(postConfig.getAd_code());
                adBanner.setOnAdEventListener(new ExpressAdView.OnAdEventListener() {
                    @Override
                    public void onAdShow(int errCode, int adHeight) {
                        // The margin view is resized to the height the ad reports when it is
                        // shown.
                        View margin = findViewById(R.id.view_margin);
                        if (margin != null) {
                            margin.getLayoutParams().height = adHeight;
                        }
                    }
                });
                adBanner.loadAd();
            }
        }
    }

    @Override
    public void showPhotoPan(PhotoPan pan) {

    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the "b" and "d" string events redraw the rows; the data itself is not reloaded.
        if (arg != null && arg instanceof String) {
            String type = (String) arg;
            if ("b".equals(type) || "d".equals(type)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
