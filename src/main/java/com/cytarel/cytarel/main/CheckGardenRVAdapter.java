/*
 * List adapter that marks at most one group row as checked; notifySelected stores the choice and
 * redraws every row, which clears the previous check mark.
 */
package com.cytarel.cytarel.main;

import android.widget.CheckedTextView;

import cn.galdetix.abase.mvp.view.base.BaseRecyclerViewAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.main.home.model.UserInfoBean;

/**
 * The user's groups, one of them checked: the account a group switch logs in with.
 */
public class CheckGardenRVAdapter extends BaseRecyclerViewAdapter<UserInfoBean.GroupsBean, BaseViewHolder> {
    private UserInfoBean.GroupsBean mSelectedAccount;

    public CheckGardenRVAdapter() {
        super(R.layout.item_rv_check_garden);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.GroupsBean item) {
        CheckedTextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getGroupName());
        // Compared by reference: only the very object passed to notifySelected is checked, not an
        // equal copy from another list.
        tvName.setChecked(item == mSelectedAccount);
    }

    public void notifySelected(UserInfoBean.GroupsBean account) {
        mSelectedAccount = account;
        notifyDataSetChanged();
    }

    public UserInfoBean.GroupsBean getSelectedAccount() {
        // Null until notifySelected is first called.
        return mSelectedAccount;
    }
}
