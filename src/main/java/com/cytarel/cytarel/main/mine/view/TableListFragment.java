/*
 * Shows a titled key/value list in one of two modes, chosen by a boolean stored in the fragment
 * arguments. With true it reads the current user's name, phone, id, nickname, building and house
 * number from UserHelper's userInfo. With false it shows contact details taken entirely from
 * string resources. The layout is wrapped for swipe-back, and the toolbar back button pops the
 * fragment.
 */
package com.cytarel.cytarel.main.mine.view;

import android.os.Bundle;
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
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.mine.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表加载通用数据
 */
public class TableListFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbind;
    private TableListRVAdapter mAdapter;

    //是否来自用户数据界面
    boolean isFromUserInfo;

    /**
     * The flag is kept in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back. An instance created without this factory would have no arguments and fail in
     * onCreate.
     */
    public static TableListFragment newInstance(boolean isFromUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromUserInfo", isFromUserInfo);
        TableListFragment fragment = new TableListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromUserInfo = getArguments().getBoolean("isFromUserInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        unbind = ButterKnife.bind(this, view);
        // Returns the swipe-back wrapper from the base class instead of the raw inflated layout.
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStateBar(mRlToolbar);
        initData();
        initListener();
    }

    private void initData() {
        // The toolbar icon is hidden in both modes.
        mIvIcon.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new TableListRVAdapter();
        mRecyclerView.setAdapter(mAdapter);

        List<KeyValueBean> list = new ArrayList<>();
        if (isFromUserInfo) {
            //绑定用户信息
            List<UserInfoBean.UserKeysBean> userKeys = UserHelper.getInstance().userInfo.getUserKeys();
            for (int i = 0; i < userKeys.size(); i++) {
                UserInfoBean.UserKeysBean userKeysBean = userKeys.get(i);
                if (userKeysBean.getUserId().equals(UserHelper.getInstance().userId)) {

                }
            }

            // userInfo must be non-null in this mode; MineFragment checks this before opening it.
            // Five rows are always added.
            UserInfoBean userInfo = UserHelper.getInstance().userInfo;
            list.add(new KeyValueBean(getResources().getString(R.string.key_real_name), userInfo.getUserName()));
            list.add(new KeyValueBean(getResources().getString(R.string.key_phone_num), userInfo.getUserTel()));
            list.add(new KeyValueBean(getResources().getString(R.string.key_user_id), userInfo.getUserId()));
            list.add(new KeyValueBean(getResources().getString(R.string.key_nickname), userInfo.getNickName()));
            list.add(new KeyValueBean(getResources().getString(R.string.key_building_name), userInfo.getGroupName()));
            // A house-number row follows only when some user key's userId equals the user's own
            // userId; the first such key is used. The list therefore has five or six rows.
            for (int i = 0; i < userInfo.getUserKeys().size(); i++) {
                UserInfoBean.UserKeysBean userKeysBean = userInfo.getUserKeys().get(i);
                if (userKeysBean.getUserId().equals(userInfo.getUserId())) {
                    list.add(new KeyValueBean(getResources().getString(R.string.key_house_num), userKeysBean.getHouse_num()));
                    break;
                }
            }
            mTvTitle.setText(getResources().getString(R.string.icon_name_user_info));
        } else {
            //联系我们
            mTvTitle.setText(getResources().getString(R.string.icon_name_contact_us));
            // Both the label and the value of each contact row are string resources, so this mode
            // does not depend on userInfo.
            list.add(new KeyValueBean(getResources().getString(R.string.key_qq), getResources().getString(R.string.key_qq_num)));
            list.add(new KeyValueBean(getResources().getString(R.string.key_phone), getResources().getString(R.string.key_phone_)));
            list.add(new KeyValueBean(getResources().getString(R.string.key_email), getResources().getString(R.string.key_email_)));
        }
        mAdapter.setNewData(list);
    }

    private void initListener() {
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }

    /**
     * The back arrow pops this fragment off the fragment stack.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        pop();
    }
}
