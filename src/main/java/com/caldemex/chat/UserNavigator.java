/*
 * Two ways into UserActivity: openProfile from any Context with the id alone, and openDetail from
 * an activity with list context as well. UserActivity reads only userId and avatar; tab, offset
 * and position travel under plain string keys.
 */
package com.caldemex.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the user screen; every argument goes along as an extra. */
public class UserNavigator {

    public static void openProfile(Context context, String userId) {
        context.startActivity(new Intent(context, UserActivity.class).putExtra(UserActivity.USER_ID, userId));
    }

    public static void openDetail(Activity activity, String userId, String tab, int offset, int position, String avatar) {
        activity.startActivity(new Intent(activity, UserActivity.class)
                .putExtra(UserActivity.USER_ID, userId)
                .putExtra("tab", tab)
                .putExtra("offset", offset)
                .putExtra("position", position)
                .putExtra(UserActivity.AVATAR, avatar));
    }
}
