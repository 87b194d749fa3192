/*
 * Shows the notices of the user's group in a list. onCreateView inflates and binds the layout.
 * onViewCreated sets up the toolbar and an empty adapter, then asks the presenter for the list.
 * The presenter answers through responseNoticeList, which hands the data to the adapter. The back
 * link pops the page, and onDestroyView releases the view binding.
 */
package com.cytarel.cytarel.main.notice.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cytarel.cytarel.main.notice.contract.NoticeContract;
import com.cytarel.cytarel.main.notice.model.NoticeBean;
import com.cytarel.cytarel.main.notice.model.NoticeParams;
import com.cytarel.cytarel.main.notice.presenter.NoticePresenter;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeListFragment extends BaseFragment<NoticeContract.Presenter> implements NoticeContract.View {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, so it belongs to the current view only.
     */
    Unbinder unbind;
    /**
     * Made anew in every onViewCreated, so a recreated view starts empty until its own response
     * arrives.
     */
    private NoticeListRVAdapter mAdapter;

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @NonNull
    @Override
    protected NoticeContract.Presenter createPresenter() {
        // The presenter gets this fragment as its view, which is how responseNoticeList and error
        // are called back.
        return new NoticePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        unbind = ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStateBar(mRlToolbar);
        mTvTitle.setText("通知");
        mIvIcon.setVisibility(View.GONE);
        // The adapter is attached before the request goes out, so the response always finds an
        // adapter to fill.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new NoticeListRVAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Each new view sends a fresh request with default params. No loading indicator is shown
        // while it runs.
        mPresenter.requestNoticeList(new NoticeParams());
    }

    @Override
    public void responseNoticeList(List<NoticeBean> notices) {
        // Called on the main thread by the presenter after a success code.
        mAdapter.setNewData(notices);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and removes the back listener after the superclass has handled
        // the view's destruction.
        unbind.unbind();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        pop();
    }
}
