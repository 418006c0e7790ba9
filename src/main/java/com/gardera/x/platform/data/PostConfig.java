/*
 * One ad slot from the config's posts list: its id, ad code, type and source, all kept as strings.
 */
package com.gardera.x.platform.data;

public class PostConfig {

    public String id;
    public String ad_code;
    public String ad_type;
    public String ad_source;

    public String getId() {
        return id;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_source() {
        return ad_source;
    }
}
