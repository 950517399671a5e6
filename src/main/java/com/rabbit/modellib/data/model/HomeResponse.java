/*
 * One home-list page: the friends, and the floating sn data read from the JSON key "sn".
 */
package com.rabbit.modellib.data.model;

import java.util.List;

public class HomeResponse {
    private List<Friend> friends;
    private SnInfo sn;

    public List<Friend> getFriends() {
        return friends;
    }

    public SnInfo getSnInfo() {
        return sn;
    }
}
