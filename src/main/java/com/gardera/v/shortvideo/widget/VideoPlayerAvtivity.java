/*
 * Shows a vertically paged, full-screen list of videos that arrives as a JSON array in the
 * launching intent, and fetches further pages from the presenter when the user reaches the bottom.
 * handleIntent fills the adapter and sets the page, type and uid state from the intent. The pager
 * listener stops playback on each page change and calls loadNextPage at the bottom. The presenter
 * answers through showVideoList or showError, and both read the same page counter. Playback
 * follows the activity lifecycle through the shared PlayerManager, which is released in finish.
 */
package com.gardera.v.shortvideo.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.player.listener.PagerListener;
import com.android.player.manager.PlayerManager;
import com.base.core.data.manager.DataManager;
import com.base.core.util.ClickReporter;
import com.base.core.video.presenter.VideoPlayerPresenter;
import com.base.core.video.view.VideoPlayerView;
import app.core.platform.common.constant.AdConstants;
import app.core.platform.common.manager.AdManager;
import app.core.platform.common.manager.ScreenManager;
import sdk.core.app.data.manager.AppConfigManager;

import com.android.player.widget.VideoPagerLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.covetous.locate.november.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardera.v.base.BaseActivity;
import com.gardera.v.comment.bean.VideoInfo;
import com.gardera.v.shortvideo.bean.UpdateVideo;
import com.gardera.x.platform.data.PostConfig;

import rx.functions.Action1;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoPlayerAvtivity extends BaseActivity<VideoPlayerPresenter> implements VideoPlayerView {

    /**
     * Last page number requested. loadNextPage increments it before the request, showError steps
     * it back, and showVideoList treats page 1 as a fresh list.
     */
    public int page;//页数

    /**
     * Adapter position of the page on screen. It starts from the intent's index extra and is
     * updated on each page selection.
     */
    public int currentIndex;

    public VideoPagerLayoutManager layoutManager;

    public VideoInfoAdapter adapter;

    public String dataType;//类型

    /**
     * Decides the scene reported in finish: an empty or null uid gives scene 0, any other value
     * gives 1.
     */
    public String uid;

    /**
     * Releases the shared player after finishing. Only when the adapter holds at least one video
     * does it send DataManager an UpdateVideo with the scene and data type.
     */
    @Override
    public void finish() {
        super.finish();
        PlayerManager.getInstance().release();
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            UpdateVideo updateVideo = new UpdateVideo();
            updateVideo.setScene(TextUtils.isEmpty(uid) ? 0 : 1);
            updateVideo.setData_type(dataType);
            DataManager.getInstance().uploadVideo(updateVideo);
        }
    }

    @Override
    public void initData() {
        presenter = new VideoPlayerPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        // If the intent has no json extra, or the adapter has not been created yet, handleIntent
        // finishes the activity.
        handleIntent(getIntent());
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_guide)).setText(AppConfigManager.getInstance().getAppConfig().getVideo_guide());
        // Makes video_status_bar exactly as tall as the system status bar.
        findViewById(R.id.video_status_bar).getLayoutParams().height = ScreenManager.getInstance().getStatusBarHeight(this);

        findViewById(R.id.video_btn_back).setOnClickListener(v -> {
            ClickReporter.report(AppConfigManager.getInstance().getAppConfig().getVideo_player_back());
            // finish runs only when the back post observable emits a PostConfig. If it never
            // emits, the screen stays open.
            AdManager.getInstance().loadPost(AdConstants.POST_VIDEO_BACK, null).subscribe(new Action1<PostConfig>() {
                @Override
                public void call(PostConfig bean) {
                    finish();
                }
            });
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new VideoPagerLayoutManager(this);
        layoutManager.setOnViewPagerListener(new PagerListener() {

            @Override
            public void onPageSelected(int position, View itemView, boolean isBottom) {
                // Stops every player before recording the new position. It then releases the
                // player in the selected item, and fetches the next page when the item is at the
                // bottom.
                PlayerManager.getInstance().stopAll();
                currentIndex = position;
                if (itemView != null && itemView.findViewById(R.id.item_player) != null) {
                    ((FullScreenVideoPlayer) itemView.findViewById(R.id.item_player)).releasePlayer();
                }
                if (isBottom) {
                    loadNextPage();
                }
            }

            @Override
            public void onPageRelease(int position, View itemView, boolean isBottom) {
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty. Rows arrive through handleIntent and showVideoList.
        adapter = new VideoInfoAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.setList(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerManager.getInstance().resume();
    }

    /**
     * Does nothing while a request is in flight, so repeated bottom hits during loading do not
     * skip pages. Otherwise page is incremented first, e.g. page 2 requests page 3.
     */
    public final void loadNextPage() {
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadVideos(dataType, ++page, uid,false);
        }
    }

    /**
     * Replaces the whole list with the intent's data. It stops playback and resets the pager
     * first, then reads the index, page, type and uid extras (index and page default to 0). It
     * parses the JSON with Gson into VideoInfo objects and scrolls to index with no offset.
     */
    public final void handleIntent(Intent intent) {
        String json = intent.getStringExtra("json");
        if (TextUtils.isEmpty(json) || adapter == null) {
            finish();
            return;
        }
        PlayerManager.getInstance().stopAll();
        if (layoutManager != null) {
            layoutManager.reset();
        }
        if (adapter != null) {
            currentIndex = intent.getIntExtra("index", 0);
            page = intent.getIntExtra("page", 0);
            dataType = intent.getStringExtra("type");
            uid = intent.getStringExtra("uid");
            List<VideoInfo> videoList = new Gson().fromJson(json, new TypeToken<List<VideoInfo>>() {
            }.getType());
            adapter.setList(videoList);
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(currentIndex, 0);
            }
        }
    }

    @Override
    public void showLoading(String action, String tipMessage) {

    }

    @Override
    public void complete(String action) {

    }

    /**
     * Undoes the increment made by loadNextPage, so the next bottom hit asks for the same page
     * again. A failed page 3 returns to 2, and a page of 1 or less is left as it is.
     */
    @Override
    public void showError(String action, int code, String errorMessage) {
        if (this.page > 1) {
            this.page = this.page - 1;
        }
    }

    /**
     * Page 1 replaces the list and any other page is appended. With an intent page of 0, the first
     * loadNextPage asks for page 1 and so replaces the list.
     */
    @Override
    public void showVideoList(List<VideoInfo> videos) {

        if (adapter != null) {
            if (1 == page) {
                adapter.setList(videos);
            } else {
                adapter.addData(videos);
            }
        }
    }

    /**
     * Binds each VideoInfo to the FullScreenVideoPlayer in item_video_player and passes the row's
     * adapter position. Null items are left unbound.
     */
    public class VideoInfoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

        public VideoInfoAdapter(List<VideoInfo> list) {
            super(R.layout.item_video_player, list);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, VideoInfo item) {
            if (item != null) {
                FullScreenVideoPlayer videoPlayer = helper.getView(R.id.item_player);
                videoPlayer.bindVideo(item, helper.getAdapterPosition());
            }
        }
    }
}
