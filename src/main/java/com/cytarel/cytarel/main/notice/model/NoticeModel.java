/*
 * Fetches the notice list by passing each NoticeParams field to the matching ApiService call.
 */
package com.cytarel.cytarel.main.notice.model;

import cn.galdetix.abase.mvp.model.base.BaseModel;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.network.http.HttpHelper;

import com.cytarel.cytarel.common.ApiService;
import com.cytarel.cytarel.main.notice.contract.NoticeContract;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NoticeModel extends BaseModel implements NoticeContract.Model {
    @Override
    public Observable<BaseResponse<List<NoticeBean>>> requestNoticeList(NoticeParams params) {
        // The arguments follow the service method's parameter order: fun, logNo, logGID, userId,
        // then apitype. subscribeOn(io) keeps the network call off the main thread, and the
        // presenter moves results back to it.
        return HttpHelper.getService(ApiService.class)
                .requestNoticeList(params.fun, params.logNo, params.logGID, params.userId, params.apitype)
                .subscribeOn(Schedulers.io());
    }
}
