/*
 * Screen listing the user's saved registration entries, reloaded from the presenter every time it
 * resumes or the list is pulled down. Results arrive through the IUserRealNameView callbacks and
 * go through workRequestResult. It refills the list that backs the adapter and switches between
 * the entries and an empty view that opens the add screen. It also shows the toolbar add action
 * only when entries exist. Tapping an entry opens it for re-editing, and long-pressing it
 * remembers its position and asks for confirmation before the presenter deletes it. While any
 * entries remain, their registration numbers and SNs are joined into one string and stored in
 * shared preferences.
 */
package com.selvovan.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.views.TipDialog;
import com.selvovan.user.R;
import com.selvovan.user.bean.UrnDeviceItemBean;
import com.selvovan.user.bean.UrnRegisterItemBean;
import com.selvovan.user.presenter.impl.UserRealNamePresenter;
import com.selvovan.user.ui.adapter.UserRealNameShowAdapter;
import com.selvovan.user.ui.view.IUserRealNameView;

import java.util.ArrayList;
import java.util.List;

public class UserRealNameRegisterActivity extends BaseActivity<UserRealNamePresenter, BaseModel> implements IUserRealNameView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TipDialog.DialogTipClickListener {

    private Toolbar mToolbar;
    private TextView mTvRight;
    private TextView mTitle;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvContent;
    private UserRealNameShowAdapter mNameShowAdapter;
    /**
     * Backing list shared by reference with the adapter, so it is changed in place and then the
     * adapter is notified, never replaced.
     */
    private List<UrnRegisterItemBean> mNameBeanList=new ArrayList<>();
    private TextView mTvWork;
    private TipDialog mTipDeleteDialog;
    /**
     * Position chosen by the last long press; -1 means no delete is pending, and onTipConfirm and
     * urnDeleteSuccess act only when it is not -1.
     */
    private int mDeletePosition=-1;

    public static void goInTo(Context context){
        Intent mIntent=new Intent(context,UserRealNameRegisterActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_real_name_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar= (Toolbar) findViewById(R.id.base_toolbar);
        mTitle= (TextView) findViewById(R.id.base_title);
        mTvRight= (TextView) findViewById(R.id.base_right);
        mSrlRefresh= (SwipeRefreshLayout) findViewById(R.id.srl_user_activity_rnr_refresh);
        mRvContent= (RecyclerView) findViewById(R.id.rv_user_activity_rnr_content);
        mTvWork= (TextView) findViewById(R.id.tv_user_activity_rnr_work);
    }

    @Override
    protected void initData() {

        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar acBar = getSupportActionBar();
        if (acBar != null) {
            acBar.setDisplayShowTitleEnabled(false);
        }

        mTitle.setText(com.selvovan.user.R.string.AP03_Verified_1);
        mTvRight.setText(com.selvovan.user.R.string.AP03_Verified_12);

        // Confirmation dialog shown before a delete; its confirm button calls onTipConfirm.
        mTipDeleteDialog=new TipDialog(this,getString(R.string.AP03_Verified_25),getString(R.string.AP03_Verified_26),1,this);

        initRecycle();
    }

    @Override
    protected void setListener() {
        mTvRight.setOnClickListener(this);
        mTvWork.setOnClickListener(this);
        mSrlRefresh.setOnRefreshListener(this);
        mNameShowAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mDeletePosition=position;
                if(mTipDeleteDialog!=null){
                    mTipDeleteDialog.show();
                }


                // Returning true consumes the long press, so the item click listener does not also
                // open the edit screen.
                return true;
            }
        });
        mNameShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UrnRegisterItemBean  itemBean=mNameBeanList.get(position);
                // Type 1 opens the add screen in re-edit mode with this entry's values and id.
                UserRealNameNewAddActivity.goInTo(UserRealNameRegisterActivity.this,1,itemBean);
            }
        });
    }

    private void initRecycle() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(mLayoutManager);
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setHasFixedSize(true);
        mRvContent.setFocusable(false);
        mNameShowAdapter = new UserRealNameShowAdapter(R.layout.user_item_real_name_show,mNameBeanList);
        initEmptyView();
        mRvContent.setAdapter(mNameShowAdapter);
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView only for layout params; false keeps it unattached so
        // the adapter can host it as its empty view.
        View mView = getLayoutInflater().inflate(R.layout.user_layout_real_name_add, mRvContent, false);
        View mLlContent=mView.findViewById(R.id.rl_user_layout_rna_add);
        // The empty view's tappable area starts a new entry (type 0, no item), the same action the
        // toolbar button gives once entries exist.
        mLlContent.setOnClickListener(v -> {
            UserRealNameNewAddActivity.goInTo(this,0,null);
        });
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNameShowAdapter.setEmptyView(mView);
        // Kept off until the first result, so the empty view does not flash up while the initial
        // load is still running.
        mNameShowAdapter.isUseEmpty(false);

    }

    private void workIsHadEmpty(boolean isHadEmpty){
        mTvRight.setVisibility(isHadEmpty?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner and reloads on every resume, including the return from the add or edit
        // screen.
        mSrlRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        int id=view.getId();

        if(R.id.base_right==id){
            UserRealNameNewAddActivity.goInTo(this,0,null);
        }
        if(R.id.tv_user_activity_rnr_work==id){
            UserRealNameIntroductionActivity.goInTo(this);
        }
    }

    @Override
    public void onRefresh() {
        // The query starts 1000 ms after the refresh begins; its reply arrives in
        // urnRegisterSuccess or urnFail.
        mRvContent.postDelayed(() -> {
            if(mPresenter!=null){
                mPresenter.umRnrQueryHadDevice();
            }
        },1000);

    }

    @Override
    public void onTipConfirm() {
        if(mDeletePosition!=-1){
            UrnRegisterItemBean  itemBean=mNameBeanList.get(mDeletePosition);
            // Only the id is sent; the row is removed locally in urnDeleteSuccess once the
            // presenter confirms the delete.
            mPresenter.umRnrDeleteDevice(itemBean.getId());
        }
    }

    @Override
    public void onTipCancel() {

    }

    @Override
    public void urnDeviceSuccess(List<UrnDeviceItemBean> deviceItemList) {

    }

    @Override
    public void urnSaveSuccess() {

    }

    @Override
    public void urnDeleteSuccess() {
        if(mDeletePosition!=-1){
            // Removing the last row goes through workRequestResult(null), which switches to the
            // empty view and hides the add action; otherwise the remaining rows are redrawn and
            // the stored string is rebuilt.
            mNameBeanList.remove(mDeletePosition);
            if(mNameBeanList.size()==0){
                workRequestResult(null);
            }else{
                mNameShowAdapter.notifyDataSetChanged();
                workUserRealNameRegisterData();
            }
        }
    }

    @Override
    public void urnRegisterSuccess(List<UrnRegisterItemBean> registerItemList) {

        workRequestResult(registerItemList);

    }

    @Override
    public void urnFail(String msg) {
        // A failed load is shown the same way as an empty one: the list is cleared and the empty
        // view appears.
        workRequestResult(null);
    }

    private void workRequestResult(List<UrnRegisterItemBean> registerItemList){
        mSrlRefresh.setRefreshing(false);
        // Clears the old rows first, so each load replaces the list instead of appending to it.
        if(mNameBeanList.size()>0){
            mNameBeanList.clear();
        }
        // The flag is true on the branch that copies the received items in and hides the empty
        // view, and it also makes the toolbar add action visible.
        boolean isListNull= StringUtils.isListValid(registerItemList);
        workIsHadEmpty(isListNull);
        if(isListNull){
            mNameShowAdapter.isUseEmpty(false);
            mNameBeanList.addAll(registerItemList);
        }else{
            mNameShowAdapter.isUseEmpty(true);
        }
        mNameShowAdapter.notifyDataSetChanged();
        workUserRealNameRegisterData();
    }


    /**
     * Joins each entry as number+SN with "=" between entries, then drops the trailing "=". For
     * example, entries (R1, P1) and (R2, P2) build "R1+P1=R2+P2=", which is stored as
     * "R1+P1=R2+P2". With no entries nothing is written, so substring never sees an empty builder.
     */
    private void workUserRealNameRegisterData() {
        StringBuilder mBuilder=new StringBuilder();
        if(mNameBeanList.size()>0){
            for (UrnRegisterItemBean itemData :mNameBeanList) {
                mBuilder.append(itemData.getRealRegisterNumber()).append("+").append(itemData.getDevicePsn()).append("=");
            }
            String registerStr = mBuilder.substring(0,mBuilder.length()-1);

            SharedPreferencesUtils.getInstance().saveData("AP03_FLY_UAS_ID_PSN_CODE", registerStr);
        }
    }
}
