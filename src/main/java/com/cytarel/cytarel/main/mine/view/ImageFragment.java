/*
 * Shows a full-page image whose title and picture are both picked by one boolean argument.
 * newInstance stores the flag, onCreateView inflates and binds the views, and onViewCreated reads
 * the flag back to fill the toolbar title and the image. onDestroyView releases the binding, and
 * the back link pops the page.
 */
package com.cytarel.cytarel.main.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galdetix.abase.mvp.view.base.BaseFragment;

import com.cytarel.cytarel.R;

/**
 * A page that shows one image: the user help (true) or the cooperation page (false).
 */
public class ImageFragment extends BaseFragment {
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    /**
     * Holds the binding returned by ButterKnife.bind. It is released in onDestroyView so the
     * fragment does not keep views from a destroyed layout.
     */
    Unbinder unbind;

    /**
     * The flag goes into the fragment's arguments rather than a field, so the system keeps it if
     * it recreates the fragment.
     */
    public static ImageFragment newInstance(boolean isHelpUser) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHelpUser", isHelpUser);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        // Binding must come before onViewCreated, which uses every bound field.
        unbind = ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh-style icon is hidden because this page has no action for it.
        initStateBar(mRlToolbar);
        mIvIcon.setVisibility(View.GONE);
        // Relies on newInstance having set the arguments. A fragment made with the bare
        // constructor has none to read.
        boolean isHelpUser = getArguments().getBoolean("isHelpUser");
        // true selects the help title and image, false the cooperation ones. Both lines test the
        // same flag, so the title and picture always match.
        mTvTitle.setText(isHelpUser ? R.string.icon_name_help_user : R.string.icon_name_cooperation);
        mIvImage.setImageResource(isHelpUser ? R.mipmap.img_help_user : R.mipmap.img_cooperation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown. A new view then needs a new bind in onCreateView.
        unbind.unbind();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        pop();
    }
}
