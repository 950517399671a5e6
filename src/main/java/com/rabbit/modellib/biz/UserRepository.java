/*
 * Reads the signed-in user from the CURRENT_USER preference, and requests header items through
 * HomeApi.get, whose path is also the cache key.
 */
package com.rabbit.modellib.biz;

import com.google.gson.Gson;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;
import com.rabbit.modellib.data.model.HeaderItem;
import com.rabbit.modellib.data.model.UserInfo;

import io.reactivex.Flowable;

public class UserRepository {

    public static UserInfo getCurrentUser() {
        String json = PropertiesUtil.getInstance().getString(SpKey.CURRENT_USER.name(), null);
        // With no stored JSON it returns null rather than an empty user; DataLayerTest checks
        // this.
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /** Errors where the server holds no header item for the key. */
    public static Flowable<HeaderItem> getHeaderItem(int key, boolean isCache) {
        return HomeApi.get("home/header?key=" + key, isCache, HeaderItem.class);
    }
}
