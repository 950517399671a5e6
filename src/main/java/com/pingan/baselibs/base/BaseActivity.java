/*
 * Base for the activities. onCreate drops the title bar unless showTitleBar returns true, sets the
 * layout from getContentViewId, binds ButterKnife fields, and then calls init and initView in that
 * order. The action bar's home item finishes the activity.
 */
package com.pingan.baselibs.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!showTitleBar()) {
            // Must come before setContentView, because Android refuses window features once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
        initView();
    }

    public abstract int getContentViewId();

    public abstract void init();

    public abstract void initView();

    protected boolean showTitleBar() {
        return false;
    }

    protected void setBack() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
