package com.gardera.v.shortvideo.bean;

/**
 * Scene 0 for the video list without a uid, 1 for one user's videos.
 */
public class UpdateVideo {

    public int scene;
    public String data_type;

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }
}
