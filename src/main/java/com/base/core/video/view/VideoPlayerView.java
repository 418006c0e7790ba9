/*
 * View that receives a loaded page of videos.
 */
package com.base.core.video.view;

import app.base.BaseView;

import com.gardera.v.comment.bean.VideoInfo;

import java.util.List;

public interface VideoPlayerView extends BaseView {

    void showVideoList(List<VideoInfo> videos);
}
