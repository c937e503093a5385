package com.selvovan.user.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.user.R;
import com.selvovan.user.bean.UrnDeviceItemBean;
import com.selvovan.user.ui.adapter.UserRealNameAddAdapter;

import java.util.ArrayList;
import java.util.List;

public class UrnDeviceDialog extends Dialog implements View.OnClickListener {
    private RecyclerView mRvContent;

    private TextView mTvCancel;

    private UserRealNameAddAdapter mRealNameAddAdapter;

    private List<UrnDeviceItemBean> mDeviceBeanList = new ArrayList<>();

    private UrnDeviceListener mRegisterListener;

    public UrnDeviceDialog(@NonNull Context context, UrnDeviceListener iRegisterListener) {
        super(context, R.style.user_noBgDialog);
        mRegisterListener = iRegisterListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_real_name_add);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mRvContent = findViewById(R.id.rl_user_dialog_add_content);
        mTvCancel = findViewById(R.id.tv_user_dialog_add_cancel);
        initRecycle();
        initListener();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimBottom);//设置窗口弹出动画
        }
    }

    private void initListener() {
        mTvCancel.setOnClickListener(this);
        mRealNameAddAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (mRegisterListener != null && mDeviceBeanList.size() > 0) {
                mRegisterListener.onClickData(mDeviceBeanList.get(position));
                dismiss();
            }

        });
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setHasFixedSize(true);
        mRvContent.setFocusable(false);
        mRealNameAddAdapter =
                new UserRealNameAddAdapter(R.layout.user_item_real_name_add, mDeviceBeanList);
        mRvContent.setAdapter(mRealNameAddAdapter);
    }

    public void workShowData(List<UrnDeviceItemBean> list) {
        if (mDeviceBeanList != null && mDeviceBeanList.size() > 0) {
            mDeviceBeanList.clear();
        }

        mDeviceBeanList.addAll(list);

        mRealNameAddAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.tv_user_dialog_add_cancel == id) {
            dismiss();
        }
    }

    public interface UrnDeviceListener {

        void onClickData(UrnDeviceItemBean bean);
    }
}
