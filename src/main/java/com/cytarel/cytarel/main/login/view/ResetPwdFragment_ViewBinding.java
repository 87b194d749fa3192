/*
 * Fills the fragment's seven view fields from the inflated layout and hooks three tappable views
 * to the fragment's single onViewClicked(View) handler. Each hooked view is kept in its own field
 * so unbind can detach its listener afterwards. The constructor needs an inflated layout holding
 * every id it looks up. unbind nulls the fields, removes the listeners and drops the target, so it
 * throws if called a second time.
 */
package com.cytarel.cytarel.main.login.view;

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
 * Binds ResetPwdFragment's fields and routes the back, confirm and get-code taps to onViewClicked.
 */
public class ResetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the binding as spent.
   */
  private ResetPwdFragment target;

  /**
   * The fragment has no field for the back or confirm views, so these references exist only for
   * unbind to reach their listeners.
   */
  private View viewBack;

  private View viewConfirm;

  private View viewGetAuthCode;

  @UiThread
  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvRefresh'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    // The get-code view is both a field and a click source. It is fetched untyped first so the
    // same view can take a listener, then cast, which throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'mTvGetAuthCode' and method 'onViewClicked'");
    target.mTvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'mTvGetAuthCode'", TextView.class);
    viewGetAuthCode = view;
    // Debounced: taps that arrive before the library re-enables clicks are dropped, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on so one handler can serve all three sources, presumably
        // telling them apart by id.
        target.onViewClicked(clicked);
      }
    });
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
    // The target goes into a local first so the field can be nulled at once and the fields below
    // still cleared through the local.
    ResetPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToolbar = null;
    target.mIvRefresh = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtAuthCode = null;
    target.mTvGetAuthCode = null;

    // Each listener is an anonymous class that captured target. Detaching them stops the views
    // from keeping the fragment reachable.
    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
