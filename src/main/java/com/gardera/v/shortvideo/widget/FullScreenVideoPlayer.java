/*
 * A black page that stacks a cover image over a VideoView. bindVideo stores the item and position,
 * shows and loads the cover, and sets the video path. releasePlayer stops playback, sets the
 * stored item's path again, hides the cover and hands the VideoView to PlayerManager to play.
 * bindVideo has to run first, because without a stored item the path is not set again.
 */
package com.gardera.v.shortvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import app.core.main.util.ImageLoader;

import com.android.player.manager.PlayerManager;
import com.gardera.v.comment.bean.VideoInfo;

/**
 * A full-screen page: the video, with its cover until it plays.
 */
public class FullScreenVideoPlayer extends FrameLayout {

    public final VideoView videoView;
    public final ImageView coverView;
    public VideoInfo item;
    public int position;

    public FullScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the video, so the cover draws on top until releasePlayer hides it.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindVideo(VideoInfo item, int position) {
        this.item = item;
        this.position = position;
        coverView.setVisibility(VISIBLE);
        // Clearing the old drawable first keeps a reused page from showing the previous video's
        // cover while the new one loads.
        coverView.setImageDrawable(null);
        ImageLoader.getInstance().display(coverView, item.getImg());
        videoView.setVideoPath(item.getVideo_url());
    }

    /**
     * Drops any earlier player of this page and plays its video as the current one.
     */
    public void releasePlayer() {
        // Stopping and then setting the path again restarts the video from its beginning.
        videoView.stopPlayback();
        if (item != null) {
            videoView.setVideoPath(item.getVideo_url());
        }
        // GONE removes the cover so the video underneath is visible.
        coverView.setVisibility(GONE);
        PlayerManager.getInstance().play(videoView);
    }
}
