/*
 * A titled list of IntetionBeam entries; GirlFriendFragment shows the title and hands the list to
 * its adapter.
 */
package com.gardera.v.friend.bean;

import java.util.List;

public class GrilsBean {

    public String title;
    public List<IntetionBeam> list;

    public String getTitle() {
        return title;
    }

    public List<IntetionBeam> getList() {
        return list;
    }
}
