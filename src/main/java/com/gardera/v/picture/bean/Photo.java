package com.gardera.v.picture.bean;

/**
 * All fields are strings, as PictureActivity reads the extras back as strings.
 */
public class Photo {

    public String id;
    public String title;
    public String img;
    public String size;
    public String count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSize() {
        return size;
    }

    public String getCount() {
        return count;
    }
}
