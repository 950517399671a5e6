/*
 * Shows the user id and, when one is given, the avatar from the starting intent. The extra keys
 * are the constants UserNavigator writes, so the two classes must change together.
 */
package com.caldemex.chat;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.haofuli.chat.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ImageUtil;
import com.pingan.baselibs.utils.DensityUtil;

public class UserActivity extends BaseActivity {
    static final String USER_ID = "userId";
    static final String AVATAR = "avatar";

    @Override
    public int getContentViewId() {
        return R.layout.user_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_user_id)).setText(getIntent().getStringExtra(USER_ID));
        String avatar = getIntent().getStringExtra(AVATAR);
        if (!TextUtils.isEmpty(avatar)) {
            // A 120 dp square in pixels, for example 240 at density 2; ImageUtil sizes both the
            // view and the request to it.
            int size = DensityUtil.dp2px(120);
            ImageUtil.loadWithSize(avatar, (ImageView) findViewById(R.id.iv_avatar), size, size);
        }
    }

    @Override
    public void initView() {
    }
}
