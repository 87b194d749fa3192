/*
 * Renders each channel IconBean as a row of item_rv_list_icon, loading its image resource with
 * Glide into iv_share_icon and putting its name in tv_share_name.
 */
package com.cytarel.cytarel.main.share.view;

import android.widget.ImageView;

import cn.galdetix.abase.mvp.view.base.BaseRecyclerViewAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.main.mine.model.IconBean;

public class ShareListRVAdapter extends BaseRecyclerViewAdapter<IconBean, BaseViewHolder> {

    public ShareListRVAdapter() {
        super(R.layout.item_rv_list_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        ImageView iv_image = helper.getView(R.id.iv_share_icon);
        // Loading through Glide with the view's context ties the request to that context's
        // lifecycle.
        Glide.with(iv_image.getContext()).load(item.getImageRes()).into(iv_image);

        helper.setText(R.id.tv_share_name, item.getName());
    }

}
