/*
 * A FrameLayout that, when constructed, inflates the home_suspension layout into itself with the
 * given activity's inflater and binds it with ButterKnife.
 */
package com.caldemex.chat.module.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.haofuli.chat.R;

public class HomeSuspensionView extends FrameLayout {

    private Activity activity;
    public HomeSuspensionView(Activity activity) {
        super(activity);
        this.activity = activity;
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(LayoutInflater.from(activity).inflate(R.layout.home_suspension, this), this);
    }
}
