/*
 * The overlay config: a forbid flag string and the image that GlobalWindowAd shows.
 */
package com.gardera.v.window;

public class GlobalConfig {

    public String is_forbid;
    public String img;

    public String getIs_forbid() {
        return is_forbid;
    }

    public String getImg() {
        return img;
    }
}
