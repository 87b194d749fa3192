/*
 * Submits a repair request and turns its outcome into view calls. A success code passes the
 * response to responseInsertRepair, any other code sends retMsg to the view's error, and a thrown
 * failure goes to the presenter's own error method. Results are observed on the main thread.
 */
package com.cytarel.cytarel.main.repair.presenter;

import android.support.annotation.NonNull;

import cn.galdetix.abase.mvp.presenter.base.BasePresenter;

import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.main.repair.contract.RepairContract;
import com.cytarel.cytarel.main.repair.model.RepairModel;
import com.cytarel.cytarel.main.repair.model.RepairParams;

import rx.android.schedulers.AndroidSchedulers;

public class RepairPresenter extends BasePresenter<RepairContract.View, RepairContract.Model> implements RepairContract.Presenter {

    public RepairPresenter(RepairContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected RepairContract.Model createModel() {
        return new RepairModel();
    }

    @Override
    public void requestInsertRepair(RepairParams params) {
        // The subscription joins mRxManager's group. observeOn(mainThread) is needed because the
        // model subscribes on an io thread and the callbacks touch views.
        mRxManager.add(mModel.requestInsertRepair(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Anything but the success constant is treated as a failure and shown through
                    // retMsg.
                    if (response.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        // The whole response is passed on, though the view only uses it as a
                        // success signal.
                        getView().responseInsertRepair(response);
                    } else {
                        getView().error(response.getRetMsg());
                    }
                }, this::error));
    }
}
