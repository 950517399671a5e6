/*
 * ButterKnife view binding for MoreGiftActivity. The constructor looks up pull_recycler_view in
 * the source view and fails if it is absent. unbind clears both the field and the target, so a
 * second unbind finds target null and throws.
 */
package com.caldemex.chat.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haofuli.chat.R;

public class MoreGiftActivity_ViewBinding implements Unbinder {
  private MoreGiftActivity target;

  public MoreGiftActivity_ViewBinding(MoreGiftActivity target, View source) {
    this.target = target;

    target.pull_recycler_view = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'pull_recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_recycler_view = null;
  }
}
