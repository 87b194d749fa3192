package cn.galdetix.abase.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import cn.galdetix.abase.mvp.contract.base.BaseContract;
import cn.galdetix.abase.utils.ToastUtils;
import cn.galdetix.adialog.dialog.LoadingDialog;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Base of the app's screens: creates the presenter, shows the loading dialog and error messages,
 * and lays the toolbar under a translucent status bar.
 */
public class BaseFragment<P extends BaseContract.Presenter> extends SwipeBackFragment implements BaseContract.View {
    /**
     * Null for screens that keep the default createPresenter.
     */
    protected P mPresenter;
    private LoadingDialog mLoadingDialog;

    /**
     * Screens without a presenter keep this default.
     */
    protected P createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it exists before onViewCreated uses it.
        mPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed first so it never outlives the fragment.
        dismissLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showLoading() {
        // One dialog per fragment, created on first use with the activity as its context.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(_mActivity);
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void error(String errorMessage) {
        ToastUtils.showToast(_mActivity, errorMessage);
    }

    /**
     * Makes the status bar translucent and pads the toolbar by its height.
     */
    protected void initStateBar(View toolbar) {
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The platform's status bar height is looked up by name. An id of 0 means not found, and
        // then no padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so calling this twice pads the toolbar twice.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
