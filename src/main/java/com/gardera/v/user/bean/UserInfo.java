/*
 * A logged-in user's id, nickname and token; AccountManager saves the token to prefs.
 */
package com.gardera.v.user.bean;

public class UserInfo {

    public String id;
    public String nickname;
    public String token;

    public String getToken() {
        return token;
    }
}
