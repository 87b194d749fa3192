/*
 * Binds each IconBean into a grid cell: Glide loads the icon's image resource and the cell shows
 * its name. On every bind the cell's root layout gets square layout params a quarter of the
 * display width wide, matching the four-column grid in MineFragment.
 */
package com.cytarel.cytarel.main.mine.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.galdetix.abase.mvp.view.base.BaseRecyclerViewAdapter;
import cn.galdetix.abase.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.main.mine.model.IconBean;

public class MineGridRVAdapter extends BaseRecyclerViewAdapter<IconBean, BaseViewHolder> {

    public MineGridRVAdapter() {
        super(R.layout.item_rv_grid_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        Glide.with(ivIcon.getContext()).load(item.getImageRes()).into(ivIcon);
        helper.setText(R.id.tv_name, item.getName());

        ConstraintLayout constraintLayout = helper.getView(R.id.constraint_layout);
        // Example: a 1080 px wide display gives 270 × 270 px cells; integer division drops any
        // remainder.
        int width = DensityUtils.getDisplayWidth(ivIcon.getContext()) / 4;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, width);
        constraintLayout.setLayoutParams(layoutParams);
    }
}
