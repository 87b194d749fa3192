/*
 * Runs the login request and delivers its outcome to the view on the Android main thread, keeping
 * the subscription in mRxManager. On the success code it copies logGID, logNo and userId from the
 * response into the UserHelper singleton and persists them before notifying the view. Any other
 * ret code shows the response's retMsg as an error, and a thrown error goes through this
 * presenter's error method.
 */
package com.cytarel.cytarel.main.login.presenter;

import android.support.annotation.NonNull;

import cn.galdetix.abase.mvp.presenter.base.BasePresenter;

import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.login.contract.LoginContract;
import com.cytarel.cytarel.main.login.model.LoginModel;
import com.cytarel.cytarel.main.login.model.LoginParams;

import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View, LoginContract.Model> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }


    @Override
    public void requestLogin(LoginParams params) {
        mRxManager.add(mModel.requestLogin(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        UserHelper.getInstance().logGID = response.getLogGID();
                        UserHelper.getInstance().logNo = response.getLogNo();
                        UserHelper.getInstance().userId = response.getUserId();
                        // Saved before the view callback, which starts the main activity, so the
                        // stored session is in place first.
                        UserHelper.getInstance().save2Local();
                        getView().responseLoginSuccess(response);
                    } else {
                        getView().error(response.getRetMsg());
                    }
                }, this::error));
    }

}
