package com.pingan.baselibs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The view is getContentView(), or the layout of a non-zero getContentViewId(); it is bound, then init()
 * and initView() run. onVisibleChanged tells shows and hides: the first show after the view exists is
 * (true, true), later shows (false, true), hides (false, false).
 */
public abstract class BaseLazyFragment extends Fragment {
    private Unbinder unbinder;
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentViewId() != 0 ? inflater.inflate(getContentViewId(), container, false) : getContentView();
        unbinder = ButterKnife.bind(this, view);
        init();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            visibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            visibleChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            visibleChanged(!hidden);
        }
    }

    private void visibleChanged(boolean visible) {
        boolean firstShow = visible && !shown;
        shown |= visible;
        onVisibleChanged(firstShow, visible);
    }

    public View getContentView() {
        return null;
    }

    public abstract int getContentViewId();

    public abstract void init();

    public abstract void initView();

    public void onVisibleChanged(boolean isFirstShow, boolean isVisible) {
    }
}
