/*
 * Connects MainFragment's annotated fields and click handler to the inflated layout: the
 * constructor looks up each required view by id and assigns it to the matching field, and unbind
 * clears those fields again. The title and notice views also get a DebouncingOnClickListener that
 * forwards to onViewClicked, and both views are kept in fields so unbind can remove those
 * listeners. If a view is missing from the layout, findRequiredView throws, and its description
 * string names the field in the message. The constructor must run before any bound field is used,
 * and unbind works only once.
 */
package com.cytarel.cytarel.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytarel.cytarel.R;

/**
 * The Unbinder that ButterKnife.bind returns, which MainFragment stores in its unbinder field.
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private MainFragment target;

    /**
     * Kept so unbind can detach the title's click listener.
     */
    private View view2131755260;

    /**
     * Kept so unbind can detach the notice icon's click listener.
     */
    private View view2131755319;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
        // castView checks the view's class, so a view of another type fails with the field
        // description in the error.
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view2131755260 = view;
        // DebouncingOnClickListener ignores repeat clicks until its reset is posted on the main
        // thread, so a fast double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
        target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
        target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
        target.mRlWeather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'mRlWeather'", ConstraintLayout.class);
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_main_fragment, "field 'mFlContainer'", FrameLayout.class);
        target.mAhbn = Utils.findRequiredViewAsType(source, R.id.ahbn_main_fragment, "field 'mAhbn'", AHBottomNavigation.class);
        view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onViewClicked'");
        target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
        view2131755319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second call throws instead of doing nothing, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer holds views from the destroyed layout.
        target.mTvTitle = null;
        target.mTvTemperature = null;
        target.mTvWeather = null;
        target.mIvWeather = null;
        target.mRlWeather = null;
        target.mRlToolbar = null;
        target.mFlContainer = null;
        target.mAhbn = null;
        target.mIvNotice = null;

        // Each anonymous listener holds the fragment, so removing the listeners breaks the link
        // from the views back to it.
        view2131755260.setOnClickListener(null);
        view2131755260 = null;
        view2131755319.setOnClickListener(null);
        view2131755319 = null;
    }
}
