/*
 * ButterKnife binding for MineFragment. The constructor looks up the four annotated views in the
 * inflated layout and assigns them to the fragment's fields. unbind clears those fields and may be
 * called only once.
 */
package com.cytarel.cytarel.main.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytarel.cytarel.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type. If it is missing, an exception is thrown
    // whose message names the field.
    target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'mIvAvator'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvator = null;
    target.mRecyclerView = null;
    target.mTvVersion = null;
    target.mTvName = null;
  }
}
