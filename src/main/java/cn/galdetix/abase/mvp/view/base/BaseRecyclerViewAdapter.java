package cn.galdetix.abase.mvp.view.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base of the app's list adapters: one item layout, bound in convert.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * layoutResId is inflated for every item, and subclasses fill it in convert.
     */
    public BaseRecyclerViewAdapter(int layoutResId) {
        super(layoutResId);
    }
}
