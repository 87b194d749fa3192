/*
 * Splits sending a repair request into a view that hears the result, a model that posts it as an
 * Observable, and a presenter that connects the two.
 */
package com.cytarel.cytarel.main.repair.contract;

import cn.galdetix.abase.mvp.contract.base.BaseContract;
import cn.galdetix.abase.network.http.BaseResponse;

import com.cytarel.cytarel.main.repair.model.RepairParams;

import rx.Observable;

/**
 * MVP contract for submitting a repair request.
 */
public interface RepairContract {
    interface View extends BaseContract.View {
        /**
         * Receives the response only when its return code matched success.
         */
        void responseInsertRepair(BaseResponse response);
    }

    interface Model extends BaseContract.Model {
        /**
         * The response carries no typed data, only a return code and a message.
         */
        Observable<BaseResponse> requestInsertRepair(RepairParams params);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestInsertRepair(RepairParams params);
    }
}
