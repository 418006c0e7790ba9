/*
 * One video's id, title, stream url, cover image, type and uid; FullScreenVideoPlayer reads the
 * url and the cover.
 */
package com.gardera.v.comment.bean;

public class VideoInfo {

    public String id;
    public String title;
    public String video_url;
    public String img;
    public String type;
    public String uid;

    public String getId() {
        return id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getImg() {
        return img;
    }
}
