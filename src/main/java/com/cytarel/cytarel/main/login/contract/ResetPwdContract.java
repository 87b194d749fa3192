/*
 * Defines the MVP contract for password reset, with two flows sharing one ResetPwdParams type:
 * requesting an auth code and submitting the new password. The model returns an Observable for
 * each flow, the presenter starts each request, and the view has one success callback per flow.
 */
package com.cytarel.cytarel.main.login.contract;

import cn.galdetix.abase.mvp.contract.base.BaseContract;
import cn.galdetix.abase.network.http.BaseResponse;

import com.cytarel.cytarel.main.login.model.ResetPwdParams;

import rx.Observable;

public interface ResetPwdContract {
    interface View extends BaseContract.View {
        void responseGetAuthCode(BaseResponse response);

        void responseResetSuccess(BaseResponse response);
    }

    interface Model extends BaseContract.Model {
        Observable<BaseResponse> requestGetAuthCode(ResetPwdParams params);

        Observable<BaseResponse> requestResetPwd(ResetPwdParams params);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestGetAuthCode(ResetPwdParams params);

        void requestResetPwd(ResetPwdParams params);
    }
}
