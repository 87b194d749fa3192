/*
 * Builds the login network call. It gets the ApiService from HttpHelper and passes each
 * LoginParams field positionally, in the order the service method takes them. It subscribes on the
 * RxJava io scheduler so the request runs off the caller's thread; the presenter chooses the
 * thread that observes the result.
 */
package com.cytarel.cytarel.main.login.model;

import cn.galdetix.abase.mvp.model.base.BaseModel;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.network.http.HttpHelper;

import com.cytarel.cytarel.common.ApiService;
import com.cytarel.cytarel.main.login.contract.LoginContract;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LoginModel extends BaseModel implements LoginContract.Model {
    @Override
    public Observable<BaseResponse> requestLogin(LoginParams params) {
        return HttpHelper.getService(ApiService.class)
                .requestLogin(params.fun,
                        params.appUserId,
                        params.userTel,
                        params.password,
                        params.logNo,
                        params.logGID,
                        params.userId
                )
                .subscribeOn(Schedulers.io());
    }


}
