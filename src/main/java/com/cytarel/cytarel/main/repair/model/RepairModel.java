/*
 * Sends a repair request by passing each RepairParams field, including the nested content, to the
 * ApiService call.
 */
package com.cytarel.cytarel.main.repair.model;

import cn.galdetix.abase.mvp.model.base.BaseModel;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.network.http.HttpHelper;

import com.cytarel.cytarel.common.ApiService;
import com.cytarel.cytarel.main.repair.contract.RepairContract;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RepairModel extends BaseModel implements RepairContract.Model {
    @Override
    public Observable<BaseResponse> requestInsertRepair(RepairParams params) {
        // The arguments follow the service method's parameter order: fun, logNo, logGID, userId,
        // serftype, content. subscribeOn(io) runs the call off the main thread.
        return HttpHelper.getService(ApiService.class)
                .requestInsertRepair(params.fun, params.logNo, params.logGID, params.userId, params.serftype, params.content)
                .subscribeOn(Schedulers.io());
    }
}
