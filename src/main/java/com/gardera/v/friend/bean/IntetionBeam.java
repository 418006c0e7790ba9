/*
 * One entry's id, name, image and description; list rows show the name and description, and the
 * drawn entry also shows its image.
 */
package com.gardera.v.friend.bean;

public class IntetionBeam {

    public String id;
    public String name;
    public String img;
    public String desc;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }
}
