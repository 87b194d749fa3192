/*
 * Renders each KeyValueBean as one row of item_rv_key_value, with the label on the left-hand text
 * view and the value on the other.
 */
package com.cytarel.cytarel.main.mine.view;

import cn.galdetix.abase.mvp.view.base.BaseRecyclerViewAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.main.mine.model.KeyValueBean;

/**
 * Rows of label and value.
 */
public class TableListRVAdapter extends BaseRecyclerViewAdapter<KeyValueBean, BaseViewHolder> {

    public TableListRVAdapter() {
        // The row layout id is fixed here, so every item uses the same two-text layout.
        super(R.layout.item_rv_key_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValueBean item) {
        // setText returns the holder, so the label and value are set in one chained call.
        helper.setText(R.id.tv_key, item.getKey()).setText(R.id.tv_value, item.getValue());
    }
}
