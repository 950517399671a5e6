/*
 * Launcher screen. BaseActivity inflates main_activity, then init adds a HomeListFragment into
 * home_container. It also lays a HomeSuspensionView over the content at the bottom-start corner.
 * initView has nothing left to do.
 */
package com.caldemex.chat;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.caldemex.chat.module.home.HomeListFragment;
import com.caldemex.chat.module.home.HomeSuspensionView;
import com.haofuli.chat.R;
import com.pingan.baselibs.base.BaseActivity;

/** The launcher: the home list tab with the home suspension view floating over it. */
public class MainActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.main_activity;
    }

    @Override
    public void init() {
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(HomeListFragment.createArguments("推荐", 2, 1));
        getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
        // addContentView adds the view beside the inflated layout, not inside it, so it is drawn
        // over the list at its wrapped size.
        addContentView(new HomeSuspensionView(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
    }

    @Override
    public void initView() {
    }
}
