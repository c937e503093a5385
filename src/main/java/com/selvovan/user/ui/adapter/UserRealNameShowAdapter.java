/*
 * Fills one row per registered device with its name, serial number and register number, each in
 * its own text view of the row layout the caller supplies.
 */
package com.selvovan.user.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvovan.user.R;
import com.selvovan.user.bean.UrnRegisterItemBean;

import java.util.List;

/**
 * The user's registered devices: name, serial number and register number.
 */
public class UserRealNameShowAdapter extends BaseQuickAdapter<UrnRegisterItemBean, BaseViewHolder> {

    /**
     * The row layout must contain all three text view ids used in convert, or binding a row
     * throws.
     */
    public UserRealNameShowAdapter(int layoutResId, List<UrnRegisterItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UrnRegisterItemBean item) {
        ((TextView) helper.getView(R.id.tv_user_item_rns_name)).setText(item.getDeviceName());
        ((TextView) helper.getView(R.id.tv_user_item_rns_sn)).setText(item.getDevicePsn());
        ((TextView) helper.getView(R.id.tv_user_item_rns_register)).setText(item.getRealRegisterNumber());
    }
}
