/*
 * Assigns the notice fragment's icon, title, toolbar and list fields from the layout and links the
 * back view to the fragment's no-argument onViewClicked. The back view is kept so unbind can later
 * detach its listener. After unbind the target is null, and calling unbind again throws.
 */
package com.cytarel.cytarel.main.notice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytarel.cytarel.R;

/**
 * Binds NoticeListFragment's toolbar and list and routes the back tap to onViewClicked.
 */
public class NoticeListFragment_ViewBinding implements Unbinder {
  private NoticeListFragment target;

  /**
   * The fragment declares no field for this view, so the binding keeps the reference needed to
   * detach the listener.
   */
  private View viewBack;

  @UiThread
  public NoticeListFragment_ViewBinding(final NoticeListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view's type differs, so layout
    // errors show up when the binding is created.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    // Debounced: a tap arriving before clicks are re-enabled is dropped, which keeps a double tap
    // from popping twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target before nulling the field lets the clearing continue, while a repeated unbind
    // fails the null check.
    NoticeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mRlToolbar = null;
    target.mRecyclerView = null;

    // The anonymous listener captured target. Removing it drops that reference along with the
    // view.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
