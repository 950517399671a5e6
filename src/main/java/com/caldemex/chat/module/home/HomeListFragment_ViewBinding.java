/*
 * Connects the promo close and icon views in a source view to HomeListFragment.onViewClicked
 * through ButterKnife's debouncing click listener. The constructor requires both views to exist,
 * and unbind clears the listeners and references and may run only once.
 */
package com.caldemex.chat.module.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haofuli.chat.R;

public class HomeListFragment_ViewBinding implements Unbinder {
  private HomeListFragment target;

  private View snCloseView;

  private View snIconView;

  public HomeListFragment_ViewBinding(final HomeListFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sn_close, "method 'onViewClicked'");
    snCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sn_icon, "method 'onViewClicked'");
    snIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled by the first unbind, so a second call throws IllegalStateException.
    if(this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      this.snCloseView.setOnClickListener(null);
      this.snCloseView = null;
      this.snIconView.setOnClickListener(null);
      this.snIconView = null;
    }
  }
}
