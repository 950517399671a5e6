/*
 * After launch, prints whether each of the first two list children holds a Banner or the web
 * strip. It then prints every loaded friend, marked when it has a video, and finally the sn icon's
 * visibility and pixel width.
 */
package com.caldemex.chat;

import android.view.View;
import android.view.ViewGroup;

import com.haofuli.chat.R;
import com.rabbit.modellib.data.model.Friend;
import com.youth.banner.Banner;

import org.junit.Test;

/** The start example, not a test: prints what the home screen shows once loaded. */
public class HomeExample extends ServerCase {

    @Test
    public void start() throws Exception {
        launch(2);
        for (int i = 0; i < 2; i++) {
            // Each header sits inside a wrapper view, so child 0 of the wrapper is the header
            // itself.
            View header = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            System.out.println("header: " + (header instanceof Banner ? "image banner" : "web strip"));
        }
        for (Friend friend : adapter.getData()) {
            System.out.println("friend " + friend.getUserId() + ": " + friend.getName() + (friend.getVideo() != null ? " (video)" : ""));
        }
        View snIcon = activity.findViewById(R.id.iv_sn_icon);
        System.out.println("sn icon shown: " + (snIcon.getVisibility() == View.VISIBLE) + ", width " + snIcon.getLayoutParams().width + " px");
    }
}
