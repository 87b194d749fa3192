/*
 * Looks up RepairFragment's toolbar, icon, title and content views in the given source view and
 * stores them in the fragment's fields. It then gives the back text and the confirm button
 * debounced click listeners, and both forward the tapped view to onViewClicked. unbind reverses
 * this by clearing the four fields and both listeners, and a second call throws because the target
 * reference is already null.
 */
package com.cytarel.cytarel.main.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytarel.cytarel.R;

/**
 * Binds RepairFragment's fields and routes the back and confirm taps to onViewClicked.
 */
public class RepairFragment_ViewBinding implements Unbinder {
  private RepairFragment target;

  /**
   * Kept only so unbind can detach the back listener; viewConfirm does the same for the confirm
   * button.
   */
  private View viewBack;

  private View viewConfirm;

  @UiThread
  public RepairFragment_ViewBinding(final RepairFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is absent, and the quoted string names the field
    // in that error.
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairFragment target = this.target;
    // target is the once-only guard: the next line nulls it, so a repeated unbind fails here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mEtContent = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
