/*
 * Binds each Friend into item_friend: the name, the avatar with 5 dp rounded corners, and a video
 * view. Taps on greet_sb and rl_greet reach the adapter's child-click listener.
 */
package com.caldemex.chat.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haofuli.chat.R;
import com.pingan.baselibs.utils.image.CornerTransform;
import com.pingan.baselibs.utils.image.ImageLoadUtil;
import com.rabbit.modellib.data.model.Friend;

public class FriendListAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    public FriendListAdapter() {
        super(R.layout.item_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        helper.setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.greet_sb)
                .addOnClickListener(R.id.rl_greet);
        ImageLoadUtil.loadImage(item.getAvatar(), helper.getView(R.id.iv_avatar), new CornerTransform(5));
        VideoView videoView = helper.getView(R.id.videoView);
        // Set on every bind because rows are recycled, so a row without a video hides a view that
        // an earlier friend showed. VideoScrollPlayer only plays VISIBLE video views.
        videoView.setVisibility(TextUtils.isEmpty(item.getVideo()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getVideo())) {
            videoView.setVideoPath(item.getVideo());
        }
    }
}
