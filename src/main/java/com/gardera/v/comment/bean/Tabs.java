/*
 * A tab's title and type; TabView shows only the title.
 */
package com.gardera.v.comment.bean;

public class Tabs {

    public String title;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
