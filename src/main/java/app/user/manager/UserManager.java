/*
 * Holds the signed-in user for the process; isLogin is true while a user is set, and
 * setUserInfo(null) makes it false.
 */
package app.user.manager;

import com.gardera.v.user.bean.UserInfo;

public class UserManager {

    public static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }
}
