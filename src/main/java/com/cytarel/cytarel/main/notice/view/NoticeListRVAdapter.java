/*
 * Renders each NoticeBean as one item_rv_notice row, showing its title, content and creation time.
 */
package com.cytarel.cytarel.main.notice.view;

import cn.galdetix.abase.mvp.view.base.BaseRecyclerViewAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.main.notice.model.NoticeBean;

public class NoticeListRVAdapter extends BaseRecyclerViewAdapter<NoticeBean, BaseViewHolder> {

    public NoticeListRVAdapter() {
        super(R.layout.item_rv_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        // The three values are written in one chain because each setText returns the holder.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreateTime());
    }
}
