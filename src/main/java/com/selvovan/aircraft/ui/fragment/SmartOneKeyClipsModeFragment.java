/*
 * Offers five one-key clip styles and reports the chosen one over RxBus as ONE_CLIPS_GUILD_STATUS,
 * with the style index 0 to 4 stored under key 0 of a single SparseArray. The back button posts
 * CLICK_SURROUND_GUIDE_CANCLE and the close button posts CLICK_FOLLOW_GUIDE_CLOSE; the fragment
 * keeps no other state.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;

public class SmartOneKeyClipsModeFragment extends BaseFragment implements View.OnClickListener{
    private ImageView closeBt,backBt;
    private TextView mTitle;
    private ConstraintLayout mRecessLayout,mSurroundLayout,mScrewLayout,mToweringLayout,mEllipseLayout;
    /**
     * Created in initData and reused for every post, so key 0 always holds the most recent style
     * index. A click before initData would hit a null array.
     */
    private SparseArray<Object> data;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_smart_one_key_clips_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle=(TextView) findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getResources().getString(R.string.AP03_AI_63) );
        closeBt=(ImageView) findViewById(R.id.general_setting_close_iv);
        backBt=(ImageView) findViewById(R.id.general_setting_back_iv);
        // The back icon is made visible here so the back event can be triggered from this page.
        backBt.setVisibility(View.VISIBLE);

        mRecessLayout=(ConstraintLayout)findViewById(R.id.clips_recess_layout);
        mSurroundLayout=(ConstraintLayout)findViewById(R.id.clips_surround_layout);
        mScrewLayout=(ConstraintLayout)findViewById(R.id.clips_screw_layout);
        mToweringLayout=(ConstraintLayout)findViewById(R.id.clips_towering_layout);
        mEllipseLayout=(ConstraintLayout)findViewById(R.id.clips_ellipse_layout);
    }

    @Override
    protected void initData() {
        data = new SparseArray<>(1);
    }

    @Override
    protected void setListener() {
        // Runs the base implementation before wiring the seven clickable views to this fragment.
        super.setListener();
        closeBt.setOnClickListener(this);
        backBt.setOnClickListener(this);
        mRecessLayout.setOnClickListener(this);
        mSurroundLayout.setOnClickListener(this);
        mScrewLayout.setOnClickListener(this);
        mToweringLayout.setOnClickListener(this);
        mEllipseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.general_setting_back_iv) {
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_GUIDE_CANCLE);
        } else if (id == R.id.general_setting_close_iv) {
            RxBus.get().post(RxBusConstant.CLICK_FOLLOW_GUIDE_CLOSE);
        } else if (id == R.id.clips_recess_layout) {
            data.put(0,0);
            RxBus.get().post(RxBusConstant.ONE_CLIPS_GUILD_STATUS,data);
            Log.d("onekey_clips_mode","渐远模式");
        }else if(id==R.id.clips_surround_layout){
            data.put(0,1);
            RxBus.get().post(RxBusConstant.ONE_CLIPS_GUILD_STATUS,data);
            Log.d("onekey_clips_mode","环绕模式");
        }else if(id==R.id.clips_screw_layout){
            data.put(0,2);
            RxBus.get().post(RxBusConstant.ONE_CLIPS_GUILD_STATUS,data);
            Log.d("onekey_clips_mode","螺旋模式");
        }else if(id==R.id.clips_towering_layout){
            data.put(0,3);
            RxBus.get().post(RxBusConstant.ONE_CLIPS_GUILD_STATUS,data);
            Log.d("onekey_clips_mode","冲天模式");
        }else if(id==R.id.clips_ellipse_layout){
            data.put(0,4);
            RxBus.get().post(RxBusConstant.ONE_CLIPS_GUILD_STATUS,data);
            Log.d("onekey_clips_mode","椭圆 模式");
        }
    }
}
