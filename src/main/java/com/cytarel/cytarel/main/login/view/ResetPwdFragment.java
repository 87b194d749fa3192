/*
 * Password-reset screen with swipe-back. The user requests an auth code for a phone number, then
 * submits the code and a new password through ResetPwdPresenter; both requests share one
 * ResetPwdParams instance. Requesting a code starts a background thread that sends mHandler a
 * countdown from 60 to 0, one message per second. The handler shows the seconds left and keeps the
 * button disabled until 0 re-enables it. onDestroyView nulls mVerifyThread and mHandler, which the
 * loop checks on each pass so that it stops. A successful reset logs the user out and reopens
 * LoginActivity.
 */
package com.cytarel.cytarel.main.login.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.galdetix.abase.utils.RegexUtils;
import cn.galdetix.abase.utils.ToastUtils;

import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.login.contract.ResetPwdContract;
import com.cytarel.cytarel.main.login.model.ResetPwdParams;
import com.cytarel.cytarel.main.login.presenter.ResetPwdPresenter;

/**
 * 修改密码
 */
public class ResetPwdFragment extends BaseFragment<ResetPwdContract.Presenter> implements ResetPwdContract.View {

    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.iv_icon)
    ImageView mIvRefresh;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_get_auth_code)
    TextView mTvGetAuthCode;

    ResetPwdParams mParams = new ResetPwdParams();

    @NonNull
    @Override
    protected ResetPwdContract.Presenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    public static ResetPwdFragment newInstance() {
        return new ResetPwdFragment();
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化View
        View view = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Returns the swipe-back wrapper around the inflated layout instead of the raw view.
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the ButterKnife binding in onCreateView, so mRlToolbar, mTvTitle and
        // mIvRefresh are non-null here.
        initStateBar(mRlToolbar);
        initData();
    }

    private void initData() {
        mTvTitle.setText("修改密码");
        mIvRefresh.setVisibility(View.GONE);
        mVerifyThread = new Thread(() -> {
            for (int i = 60; i >= 0; i--) {
                if (mVerifyThread == null) {
                    return;
                }
                mHandler.sendEmptyMessage(i);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // unbind nulls mTvGetAuthCode, and the handler checks that field before it touches the
        // view.
        super.onDestroyView();
        unbinder.unbind();
        if (mVerifyThread != null) {
            // Interrupting wakes the loop from its sleep; the loop catches the
            // InterruptedException and returns at its next check, once mVerifyThread is null.
            mVerifyThread.interrupt();
            mVerifyThread = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    @OnClick({R.id.tv_back, R.id.btn_confirm, R.id.tv_get_auth_code})
    public void onViewClicked(View view) {
        // Set by each failing validation branch and shown as a toast at the end; back and the
        // successful branches return early, so no toast appears for them.
        String message;
        switch (view.getId()) {
            case R.id.tv_back:
                pop();
                return;
            case R.id.tv_get_auth_code:
                mParams.userTel = mEtPhone.getText().toString().trim();
                if (!RegexUtils.isMobileExact(mParams.userTel)) {
                    message = "请输入正确的手机号";
                } else {
                    // Reset to 0 so that a code typed earlier is not sent with the code request.
                    mParams.yzcode = 0;
                    mPresenter.requestGetAuthCode(mParams);
                    // A new thread is made on each tap. Its first message, 60, disables the button
                    // at once, so no further tap gets through until the count reaches 0.
                    mVerifyThread = new Thread(() -> {
                        for (int i = 60; i >= 0; i--) {
                            // Read once, since onDestroyView can null it between the check and the
                            // send.
                            Handler handler = mHandler;
                            if (mVerifyThread == null || handler == null) {
                                return;
                            }
                            handler.sendEmptyMessage(i);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mVerifyThread.start();
                    return;
                }
                break;
            case R.id.btn_confirm:
                mParams.userTel = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                String authCode = mEtAuthCode.getText().toString().trim();
                // Validation stops at the first failure in this order: phone format, empty code,
                // empty password; all three values are trimmed first.
                if (!RegexUtils.isMobileExact(mParams.userTel)) {
                    message = "请输入正确的手机号";
                } else if (TextUtils.isEmpty(authCode)) {
                    message = "验证码不能为空";
                } else if (TextUtils.isEmpty(pwd)) {
                    message = "密码不能为空";
                } else {
                    // The trimmed code text is parsed into the int field yzcode before the request
                    // is sent.
                    mParams.yzcode = Integer.valueOf(authCode);
                    mParams.resetpw = pwd;
                    mPresenter.requestResetPwd(mParams);
                    // The loading indicator is dismissed by either the success or the error
                    // callback.
                    showLoading();
                    return;
                }
                break;
            default:
                return;
        }
        ToastUtils.showToast(_mActivity, message);
    }

    /**
     * volatile because the countdown thread reads this field while the main thread assigns it and
     * sets it to null.
     */
    private volatile Thread mVerifyThread;
    @SuppressLint("HandlerLeak")
    private volatile Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages already queued can arrive after unbind has set the view to null; they are
            // ignored.
            if (mTvGetAuthCode == null) return;
            if (msg.what == 0) {
                mTvGetAuthCode.setText("获取验证码");
                mTvGetAuthCode.setEnabled(true);
            } else {
                mTvGetAuthCode.setText(msg.what + "秒后重试");
                mTvGetAuthCode.setEnabled(false);
            }
        }
    };


    @Override
    public void error(String errorMessage) {
        super.error(errorMessage);
        // Dismisses the loading indicator after the base class handles the message, for failures
        // of either request.
        dismissLoading();
    }

    @Override
    public void responseGetAuthCode(BaseResponse response) {
        // Only the toast reports success; the countdown started by the tap keeps running.
        dismissLoading();
        ToastUtils.showToast(_mActivity, "请求验证码成功");
    }

    @Override
    public void responseResetSuccess(BaseResponse response) {
        dismissLoading();
        ToastUtils.showToast(_mActivity, "修改密码成功,请重新登录");
        // The session is cleared before LoginActivity opens, so the user must log in again with
        // the new password; the host activity finishes one second later.
        UserHelper.getInstance().logout();
        startActivity(new Intent(_mActivity, LoginActivity.class));
        _mActivity.overridePendingTransition(0, 0);
        new Handler().postDelayed(() -> _mActivity.finish(), 1000);

    }
}
