/*
 * Runs the two password-reset requests, observing each on the Android main thread and adding its
 * subscription to mRxManager. A response whose ret equals the success constant goes to the
 * matching view callback. Otherwise the view's error method gets a message, and a thrown error
 * goes through this presenter's error method. Unlike login, nothing is stored in UserHelper here.
 */
package com.cytarel.cytarel.main.login.presenter;

import android.support.annotation.NonNull;

import cn.galdetix.abase.mvp.presenter.base.BasePresenter;

import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.main.login.contract.ResetPwdContract;
import com.cytarel.cytarel.main.login.model.ResetPwdModel;
import com.cytarel.cytarel.main.login.model.ResetPwdParams;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPwdPresenter extends BasePresenter<ResetPwdContract.View, ResetPwdContract.Model> implements ResetPwdContract.Presenter {

    public ResetPwdPresenter(ResetPwdContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected ResetPwdContract.Model createModel() {
        return new ResetPwdModel();
    }


    @Override
    public void requestGetAuthCode(ResetPwdParams params) {
        mRxManager.add(mModel.requestGetAuthCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        getView().responseGetAuthCode(response);
                    } else {
                        getView().error(response.getRetMsg());
                    }
                }, this::error));
    }

    @Override
    public void requestResetPwd(ResetPwdParams params) {
        mRxManager.add(mModel.requestResetPwd(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        getView().responseResetSuccess(response);
                    } else {
                        // Here the failure message comes from the response data, cast to String,
                        // instead of from getRetMsg as in requestGetAuthCode.
                        getView().error((String) response.getData());
                    }
                }, this::error));
    }

}
