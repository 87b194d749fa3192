/*
 * Splits the notice list into three parts: a view that shows notices, a model that fetches them as
 * an Observable, and a presenter that subscribes to the model and calls back into the view.
 */
package com.cytarel.cytarel.main.notice.contract;

import cn.galdetix.abase.mvp.contract.base.BaseContract;
import cn.galdetix.abase.network.http.BaseResponse;

import com.cytarel.cytarel.main.notice.model.NoticeBean;
import com.cytarel.cytarel.main.notice.model.NoticeParams;

import java.util.List;

import rx.Observable;

/**
 * MVP contract for the notice list.
 */
public interface NoticeContract {
    interface View extends BaseContract.View {
        /**
         * Receives the data list of a response whose return code matched success.
         */
        void responseNoticeList(List<NoticeBean> notices);
    }

    interface Model extends BaseContract.Model {
        /**
         * Returns the whole wrapped response so the presenter can check its return code before
         * using the list.
         */
        Observable<BaseResponse<List<NoticeBean>>> requestNoticeList(NoticeParams params);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * Fire-and-forget; the result arrives later through the view.
         */
        void requestNoticeList(NoticeParams params);
    }
}
