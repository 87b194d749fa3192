/*
 * Runs the notice request and turns its outcome into view calls. A success code delivers the data
 * list, any other code reports the server's message, and a thrown failure goes to the presenter's
 * own error method. Results are observed on the main thread, so every view call happens on the UI
 * thread.
 */
package com.cytarel.cytarel.main.notice.presenter;

import android.support.annotation.NonNull;

import cn.galdetix.abase.mvp.presenter.base.BasePresenter;

import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.main.notice.contract.NoticeContract;
import com.cytarel.cytarel.main.notice.model.NoticeModel;
import com.cytarel.cytarel.main.notice.model.NoticeParams;

import rx.android.schedulers.AndroidSchedulers;

public class NoticePresenter extends BasePresenter<NoticeContract.View, NoticeContract.Model> implements NoticeContract.Presenter {

    public NoticePresenter(NoticeContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected NoticeContract.Model createModel() {
        return new NoticeModel();
    }

    @Override
    public void requestNoticeList(NoticeParams params) {
        // The subscription is added to mRxManager rather than left alone, grouping it with the
        // presenter's other subscriptions. observeOn(mainThread) is needed because the model
        // subscribes on an io thread.
        mRxManager.add(mModel.requestNoticeList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the success constant counts. Any other return code shows retMsg
                    // instead, even if data came with it.
                    if (response.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        getView().responseNoticeList(response.getData());
                    } else {
                        // Reports the server's message through the view's error path, the same
                        // path a thrown failure takes.
                        getView().error(response.getRetMsg());
                    }
                }, this::error));
    }
}
