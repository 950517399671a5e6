/*
 * One home-list user as parsed by Gson. A null or empty video hides the row's video view in
 * FriendListAdapter.
 */
package com.rabbit.modellib.data.model;

public class Friend {
    private String userId;
    private String name;
    private String avatar;
    private String video;
    private String redirect;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVideo() {
        return video;
    }

    public String getRedirect() {
        return redirect;
    }
}
