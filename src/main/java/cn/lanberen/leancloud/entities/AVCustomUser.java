package cn.lanberen.leancloud.entities;

import com.avos.avoscloud.AVUser;

/**
 * The app's user, with its own columns.
 */
public class AVCustomUser extends AVUser {

    /**
     * The logged-in user, or null.
     */
    public static AVCustomUser getCustomUser() {
        return AVUser.getCurrentUser(AVCustomUser.class);
    }

    /**
     * The user's "gtsNo" column, or null when it has none.
     */
    public String getGtsNo() {
        return getString("gtsNo");
    }
}
