/*
 * Binds each device entry's name to one text view of the row.
 */
package com.selvovan.user.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvovan.user.R;
import com.selvovan.user.bean.UrnDeviceItemBean;

import java.util.List;

/**
 * The product names offered by the device picker dialog.
 */
public class UserRealNameAddAdapter extends BaseQuickAdapter<UrnDeviceItemBean, BaseViewHolder> {

    /**
     * layoutResId is passed through, so any row layout works as long as it contains
     * tv_user_item_rna_name.
     */
    public UserRealNameAddAdapter(int layoutResId, List<UrnDeviceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UrnDeviceItemBean item) {
        ((TextView) helper.getView(R.id.tv_user_item_rna_name)).setText(item.getName());
    }
}
