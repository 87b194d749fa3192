/*
 * Lets the user type a repair description and submit it. The confirm tap trims and checks the
 * text, builds RepairParams with the content and the user's phone if known, shows a loading state
 * and calls the presenter. The request ends in one of two callbacks, responseInsertRepair or
 * error. Each dismisses the loading state, and only success shows a confirmation toast and pops
 * the page.
 */
package com.cytarel.cytarel.main.repair.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galdetix.abase.mvp.view.base.BaseFragment;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.utils.ToastUtils;

import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.repair.contract.RepairContract;
import com.cytarel.cytarel.main.repair.model.RepairParams;
import com.cytarel.cytarel.main.repair.presenter.RepairPresenter;

/**
 * 报修
 */
public class RepairFragment extends BaseFragment<RepairContract.Presenter> implements RepairContract.View {
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbind;

    public static RepairFragment newInstance() {
        return new RepairFragment();
    }

    @NonNull
    @Override
    protected RepairContract.Presenter createPresenter() {
        return new RepairPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair, container, false);
        unbind = ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStateBar(mRlToolbar);
        // The title comes from the same string resource used for the repair entry.
        mTvTitle.setText(getResources().getString(R.string.icon_name_repair));
        mIvIcon.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }

    /**
     * One handler serves both the back link and the confirm button, branching on the tapped view's
     * id.
     */
    @OnClick({R.id.tv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                pop();
                break;
            case R.id.btn_confirm:
                // Trimming means input such as "  door stuck " is sent as "door stuck", and input
                // made only of spaces counts as empty.
                String content = mEtContent.getText().toString().trim();
                // Empty input shows a toast and returns before any loading state, so nothing is
                // left to dismiss.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(_mActivity, "请输入报修内容");
                    return;
                }
                RepairParams params = new RepairParams();
                params.content.content = content;
                // Without a logged-in user's info, userTel keeps its null default and only the
                // content is sent.
                if (UserHelper.getInstance().userInfo != null) {
                    params.content.userTel = UserHelper.getInstance().userInfo.getUserTel();
                }
                // Loading is shown before the call, so both result paths below must dismiss it.
                showLoading();
                mPresenter.requestInsertRepair(params);
                break;
        }
    }

    @Override
    public void error(String errorMessage) {
        // Covers both a non-success return code and a thrown failure. The page stays open so the
        // text can be resent.
        super.error(errorMessage);
        dismissLoading();
    }

    @Override
    public void responseInsertRepair(BaseResponse response) {
        // Dismissed before popping so the loading state does not outlive the page.
        dismissLoading();
        ToastUtils.showToast(_mActivity, "报修已提交");
        pop();
    }
}
