/*
 * Wires the fragment's RecyclerView from the inflated layout and clears it again later. The
 * constructor must run on an inflated view, and unbind works once per binding: it nulls its own
 * target, so a second call throws.
 */
package com.cytarel.cytarel.main.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytarel.cytarel.R;

/**
 * Binds and clears HomeFragment's door list.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout has no recyclerView id or the view found is not a
    // RecyclerView, so a mismatched layout fails during binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local before nulling the field lets the clearing below proceed while
    // any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
