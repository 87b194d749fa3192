package cn.galdetix.abase.mvp.presenter.base;

import android.support.annotation.NonNull;

import cn.galdetix.abase.mvp.contract.base.BaseContract;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and the model it creates; the subscriptions in mRxManager end with the view.
 */
public abstract class BasePresenter<V extends BaseContract.View, M extends BaseContract.Model> implements BaseContract.Presenter {
    private V mView;
    protected M mModel;
    protected CompositeSubscription mRxManager = new CompositeSubscription();

    /**
     * createModel runs inside this constructor, before subclass fields are initialised, so it must
     * not read them.
     */
    public BasePresenter(V view) {
        mView = view;
        mModel = createModel();
    }

    @NonNull
    protected abstract M createModel();

    public V getView() {
        return mView;
    }

    /**
     * A failed request (no network, unreachable server, bad reply) reaches the view as its message.
     */
    protected void error(Throwable throwable) {
        // Errors that arrive after detachView are dropped.
        if (mView != null) {
            mView.error(throwable.getMessage());
        }
    }

    @Override
    public void detachView() {
        // clear unsubscribes everything but keeps mRxManager usable for later adds.
        mRxManager.clear();
        mView = null;
    }
}
