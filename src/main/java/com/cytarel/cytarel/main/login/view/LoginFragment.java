/*
 * Login screen: it reads a phone number and a password, validates them, and hands a reused
 * LoginParams object to LoginPresenter. A loading indicator is shown before the request and
 * dismissed in both the success and the error callback. On success it opens MainActivity with no
 * transition and finishes the host activity one second later. The forget view opens
 * ResetPwdFragment through start.
 */
package com.cytarel.cytarel.main.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.login.contract.LoginContract;
import com.cytarel.cytarel.main.login.model.LoginParams;
import com.cytarel.cytarel.main.login.presenter.LoginPresenter;

public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.et_usertel)
    EditText mEtUsertel;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * One instance is reused for every attempt; checkInput overwrites userTel and password each
     * time, and those are the only fields set in this class.
     */
    private LoginParams params = new LoginParams();

    @NonNull
    @Override
    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化View
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The bound views stay valid until onDestroyView calls unbind, which sets them to null.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_forget, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                start(ResetPwdFragment.newInstance());
                break;
            case R.id.tv_login:
                // A failed check has already shown its toast, so this returns without a request or
                // a loading indicator.
                if (!checkInput())
                    return;
                showLoading();
                mPresenter.requestLogin(params);
                break;
        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // phone, phone rejected by RegexUtils.isMobileExact, then empty password. Both values are
        // trimmed first, so input of only spaces counts as empty. params is written only when all
        // checks pass.
        String userTel = mEtUsertel.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userTel)) {
            ToastUtils.showToast(_mActivity, "请输入手机号码");
        } else if (!RegexUtils.isMobileExact(userTel)) {
            ToastUtils.showToast(_mActivity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(_mActivity, "请输入密码");
        } else {
            params.userTel = userTel;
            params.password = password;
            return true;
        }
        return false;
    }

    @Override
    public void error(String errorMessage) {
        super.error(errorMessage);
        dismissLoading();
        // Calls the base handler first, then replaces the loading indicator with a fixed
        // login-failure toast, whatever errorMessage contains.
        ToastUtils.showToast(_mActivity, "登录失败");
    }

    @Override
    public void responseLoginSuccess(BaseResponse response) {
        dismissLoading();
        ToastUtils.showToast(_mActivity, "登录成功");
        startActivity(new Intent(_mActivity, MainActivity.class));
        _mActivity.overridePendingTransition(0, 0);
        // The host activity finishes 1000 ms after MainActivity starts, which removes the login
        // screen from the back stack.
        new Handler().postDelayed(() -> _mActivity.finish(), 1000);
    }

}
