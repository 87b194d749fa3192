package cn.galdetix.abase.mvp.contract.base;

/**
 * Roots of every screen's MVP contract.
 */
public interface BaseContract {
    interface Model {
    }

    interface View {
        /**
         * errorMessage may be null, because BasePresenter passes Throwable.getMessage().
         */
        void error(String errorMessage);
    }

    interface Presenter {
        /**
         * Drops the view and cancels the requests still running, when the view goes away.
         */
        void detachView();
    }
}
