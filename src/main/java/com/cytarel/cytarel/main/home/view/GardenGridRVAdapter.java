/*
 * Binds each key to a grid cell; HomeFragment lays the cells out four per row and handles taps on
 * them.
 */
package com.cytarel.cytarel.main.home.view;

import android.widget.ImageView;

import cn.galdetix.abase.mvp.view.base.BaseRecyclerViewAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.main.home.model.UserInfoBean;

/**
 * Grid of the doors the user holds keys to.
 */
public class GardenGridRVAdapter extends BaseRecyclerViewAdapter<UserInfoBean.UserKeysBean, BaseViewHolder> {

    public GardenGridRVAdapter() {
        super(R.layout.item_rv_grid_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.UserKeysBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Every door gets the same icon; only the name, taken from door_name, differs between
        // cells.
        ivIcon.setImageResource(R.mipmap.ic_door_96px);
        helper.setText(R.id.tv_name, item.getDoor_name());
    }
}
