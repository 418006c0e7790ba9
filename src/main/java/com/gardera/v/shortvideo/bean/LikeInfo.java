/*
 * A single like count read from a response.
 */
package com.gardera.v.shortvideo.bean;

public class LikeInfo {

    public int count;

    public int getCount() {
        return count;
    }
}
