/*
 * Defines the MVP contract for login: the view receives a successful response, the model turns
 * LoginParams into an RxJava Observable of BaseResponse, and the presenter starts the request.
 */
package com.cytarel.cytarel.main.login.contract;

import cn.galdetix.abase.mvp.contract.base.BaseContract;
import cn.galdetix.abase.network.http.BaseResponse;

import com.cytarel.cytarel.main.login.model.LoginParams;

import rx.Observable;

public interface LoginContract {
    interface View extends BaseContract.View {

        void responseLoginSuccess(BaseResponse response);
    }

    interface Model extends BaseContract.Model {

        Observable<BaseResponse> requestLogin(LoginParams params);
    }

    interface Presenter extends BaseContract.Presenter {

        void requestLogin(LoginParams params);
    }
}
