/*
 * Assigns the fragment's four view fields from its layout and attaches a debounced listener to the
 * back link that calls the fragment's no-argument onViewClicked. The back view is remembered so
 * unbind can later remove that listener. unbind clears all four fields, drops the target and
 * throws if called again.
 */
package com.cytarel.cytarel.main.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytarel.cytarel.R;

/**
 * Binds ImageFragment's toolbar and image and routes the back tap to onViewClicked.
 */
public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  /**
   * The fragment has no field for the back link, so this reference is kept only for unbind.
   */
  private View viewBack;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    // Only the view's presence is required here, not its type. A missing id throws while binding.
    View view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is not passed on, since the fragment's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Capturing target locally lets the field be nulled first while the clearing below still
    // reaches the fragment.
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mIvImage = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
