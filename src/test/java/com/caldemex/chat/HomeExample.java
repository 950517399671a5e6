package com.caldemex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldemex.chat.module.home.adapter.FriendListAdapter;
import com.haofuli.chat.R;
import com.rabbit.modellib.data.model.Friend;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start example (not a test: the test command does not run it). Starts the backend stand-in, launches
 * the launcher activity under Robolectric, waits for the loads and prints what the home screen shows.
 */
public class HomeExample extends ServerCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.ry_home_list);
        FriendListAdapter adapter = (FriendListAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0 && adapter.getHeaderLayoutCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("backend: " + server.baseUrl());
        for (int i = 0; i < adapter.getHeaderLayoutCount(); i++) {
            View header = ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0);
            System.out.println("header " + (i + 1) + ": " + (header instanceof Banner ? "image banner"
                    : "web strip loading " + shadowOf((WebView) ((ViewGroup) header).getChildAt(0)).getLastLoadedUrl()));
        }
        for (Friend friend : adapter.getData()) {
            System.out.println("friend " + friend.getUserId() + ": " + friend.getName()
                    + (friend.getVideo() != null ? " (video)" : ""));
        }
        View snIcon = activity.findViewById(R.id.iv_sn_icon);
        System.out.println("sn icon: " + (snIcon.getVisibility() == View.VISIBLE ? "shown, "
                + snIcon.getLayoutParams().width + "x" + snIcon.getLayoutParams().height + " px" : "hidden"));
    }
}
