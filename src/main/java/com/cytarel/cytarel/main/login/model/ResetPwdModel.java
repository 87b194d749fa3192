/*
 * Builds the two password-reset network calls from one ResetPwdParams object. Each gets the
 * ApiService from HttpHelper and subscribes on the io scheduler, so the work stays off the
 * caller's thread. Both pass params.fun, which starts from a single preset. The auth-code call
 * omits resetpw, and the reset call adds it as its last argument.
 */
package com.cytarel.cytarel.main.login.model;

import cn.galdetix.abase.mvp.model.base.BaseModel;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.network.http.HttpHelper;

import com.cytarel.cytarel.common.ApiService;
import com.cytarel.cytarel.main.login.contract.ResetPwdContract;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ResetPwdModel extends BaseModel implements ResetPwdContract.Model {
    @Override
    public Observable<BaseResponse> requestGetAuthCode(ResetPwdParams params) {
        return HttpHelper.getService(ApiService.class)
                .requestGetAuthCode(params.fun,
                        params.logNo,
                        params.logGID,
                        params.userId,
                        params.yzcode,
                        params.userTel)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the same fields as requestGetAuthCode plus resetpw, so the caller must have stored the
     * parsed code in yzcode first.
     */
    @Override
    public Observable<BaseResponse> requestResetPwd(ResetPwdParams params) {
        return HttpHelper.getService(ApiService.class)
                .requestResetPwd(params.fun,
                        params.logNo,
                        params.logGID,
                        params.userId,
                        params.yzcode,
                        params.userTel,
                        params.resetpw)
                .subscribeOn(Schedulers.io());
    }
}
