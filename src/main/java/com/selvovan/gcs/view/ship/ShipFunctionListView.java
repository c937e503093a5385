/*
 * A function menu panel for the ship screen. During construction it inflates and binds its layout,
 * registers itself with the hosting ShipMainActivity as the function-state listener and takes that
 * activity as its IRemoveContentListener. Taps on menu entries become showFunctionDetail calls
 * carrying a numeric function code, and the close icon becomes onRemoveContent. The activity
 * pushes hook and safe-zone changes back through the ShipFunctionStateListener methods. The
 * safe-zone flag kept here decides which code the safe-area entry sends, and the scan-area entry
 * starts disabled until setScanEnable(true).
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.ui.interfaces.ShipFunctionStateListener;

public class ShipFunctionListView extends RelativeLayout implements ShipFunctionStateListener {

    @BindView(R.id.ll_intelli)
    LinearLayout llIntelli;
    @BindView(R.id.iv_off_hook)
    ImageView ivOffHook;
    @BindView(R.id.iv_safe_zone)
    ImageView shipIvSafeZone;
    @BindView(R.id.ship_function_list_close)
    ImageView shipClose;

    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.tv_function_title)
    TextView tvFunctionTitle;
    @BindView(R.id.ship_iv_airline_scheme)
    ImageView shipIvAirlineScheme;
    @BindView(R.id.ship_iv_scan_area)
    ImageView shipIvScanArea;
    @BindView(R.id.tv_airline_scheme)
    TextView tvAirlineScheme;
    @BindView(R.id.tv_scan_area)
    TextView tvScanArea;
    @BindView(R.id.tv_safe_zone_desc)
    TextView tvSafeZoneDesc;

    @BindView(R.id.ship_function_list_off_hook)
    LinearLayout shipOffHook;
    @BindView(R.id.ship_function_list_search_fish)
    LinearLayout shipSearchFish;
    @BindView(R.id.ship_function_list_safe_area)
    LinearLayout shipSafeArea;
    @BindView(R.id.ship_function_list_vr)
    LinearLayout shipVr;
    @BindView(R.id.ship_function_list_airline_sche)
    LinearLayout shipAirLine;
    @BindView(R.id.ship_function_scan_area)
    LinearLayout shipScanArea;

    private IRemoveContentListener mListener;
    private ShipMainActivity shipMainActivity;
    private Context mContext;


    /**
     * Mirrors the safe-zone state currently shown. It is written by updateSafeAreaState and
     * onChangeSafeZoneState, read on a safe-area tap, and starts false.
     */
    private boolean mIsOpenSafeZone;


    public ShipFunctionListView(Context context) {
        this(context, null);
    }

    public ShipFunctionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipFunctionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this panel as root, the layout is attached to the panel and the returned view is
        // the panel, so binding reaches every child.
        View view = View.inflate(context, R.layout.ship_function_list_view, this);
        this.mContext = context;
        ButterKnife.bind(view);
        init();
    }

    /**
     * Type 0 shows the function block under the more-functions title. Any other value shows the
     * intelli block instead and leaves the title text as it was.
     */
    public void setTitleAndLayout(int type) {
        if (type == 0) {
            tvFunctionTitle.setText(R.string.ship_function_list_more_function_menu);
            llFunction.setVisibility(VISIBLE);
            llIntelli.setVisibility(GONE);
        } else {
            llFunction.setVisibility(GONE);
            llIntelli.setVisibility(VISIBLE);
        }
    }

    private void init() {
        // The context must be a ShipMainActivity, otherwise this cast throws during construction.
        shipMainActivity = (ShipMainActivity) mContext;
        // Registers this panel to receive hook and safe-zone changes from the activity.
        shipMainActivity.setChangeStateListener(this);
        setOnRemoveContentListener(shipMainActivity);

        // The scan area starts disabled, with a greyed icon, half-white text and no click
        // delivery.
        setScanEnable(false);
    }

    @OnClick(R.id.ship_function_list_close)
    public void ship_function_list_close() {
        // Expects the listener set in init. Passing the panel lets the receiver remove this exact
        // view.
        mListener.onRemoveContent(ShipFunctionListView.this);
    }

    @OnClick(R.id.ship_function_list_search_fish)
    public void ship_function_list_search_fish() {
        // Each menu entry sends a fixed code. Codes 3 through 8 and 136 are listed on
        // showFunctionDetail below.
        mListener.showFunctionDetail(ShipFunctionListView.this, 3);
    }

    @OnClick(R.id.ship_function_list_off_hook)
    public void ship_function_list_off_hook() {
        //开关钩视图的显示
        mListener.showFunctionDetail(ShipFunctionListView.this, 4);
    }

    @OnClick(R.id.ship_function_list_vr)
    public void ship_function_list_vr() {
        mListener.showFunctionDetail(ShipFunctionListView.this, 5);
    }

    @OnClick(R.id.ship_function_list_airline_sche)
    public void ship_function_list_airline_sche() {
        mListener.showFunctionDetail(ShipFunctionListView.this, 6);
    }

    @OnClick(R.id.ship_function_scan_area)
    public void ship_function_scan_area() {
        mListener.showFunctionDetail(ShipFunctionListView.this, 7);
    }

    @OnClick(R.id.ship_function_list_safe_area)
    public void ship_function_list_safe_area() {
        //1、安全区域显示
        if (mIsOpenSafeZone) {
            // When the zone is already open, the tap sends 136 (safe-area settings) instead of 8
            // (safe area), so the receiver can open a different detail for an active zone.
            mListener.showFunctionDetail(ShipFunctionListView.this, 136);
        } else {
            mListener.showFunctionDetail(ShipFunctionListView.this, 8);
        }

    }

    public void updateSafeAreaState(int safeAreaState) {
        // Only state 1 counts as open; every other value shows the closed state. Text and icon
        // match onChangeSafeZoneState, so keep the two in step.
        if (safeAreaState == 1) {
            mIsOpenSafeZone = true;
            tvSafeZoneDesc.setText(R.string.PVW4_AI_51);
            shipIvSafeZone.setImageResource(R.mipmap.ship_open_safe_zone);
        } else {
            mIsOpenSafeZone = false;
            tvSafeZoneDesc.setText(R.string.PVW4_AI_46);
            shipIvSafeZone.setImageResource(R.mipmap.ship_function_list_safe_area);
        }
    }

    /**
     * 更新开关钩图标状态
     */
    @Override
    public void onChangeHookState(boolean checkState) {
        // True shows the lit hook icon and false the normal menu icon. No flag is stored, so the
        // icon is the only record of the hook state here.
        if (checkState) {
            ivOffHook.setImageResource(R.mipmap.ship_off_hook_light);
        } else {
            ivOffHook.setImageResource(R.mipmap.ship_function_list_off_hook);
        }
    }

    /**
     * 更新安全区域状态
     */
    @Override
    public void onChangeSafeZoneState(boolean isOpen) {
        // The flag is stored before the view is updated, so the next safe-area tap sends the code
        // matching this state.
        mIsOpenSafeZone = isOpen;
        if (isOpen) {
            tvSafeZoneDesc.setText(R.string.PVW4_AI_51);
            shipIvSafeZone.setImageResource(R.mipmap.ship_open_safe_zone);
        } else {
            tvSafeZoneDesc.setText(R.string.PVW4_AI_46);
            shipIvSafeZone.setImageResource(R.mipmap.ship_function_list_safe_area);
        }
    }

    public void setScanEnable(boolean enable){
        // A disabled view does not fire its click listener, so ship_function_scan_area receives no
        // taps while enable is false.
        shipScanArea.setEnabled(enable);
        shipIvScanArea.setImageResource(enable ? R.mipmap.ship_function_scan_area : R.mipmap.ship_function_scan_area_disable);
        // The text turns fully white when enabled and half-white when disabled, matching the icon
        // switch above.
        tvScanArea.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.white : R.color.color_50_white));
    }


    /**
     * Replacing the listener redirects every menu tap and the close tap. init has already set the
     * activity here.
     */
    public void setOnRemoveContentListener(IRemoveContentListener listener) {
        this.mListener = listener;
    }

    public interface IRemoveContentListener {

        /**
         * @param shipFunctionListView
         * @param functionType         3、鱼群搜索、  4、开关钩、   5、vr抛投、   6、航线规划、  7、作业区域、   8、安全区域、  136、安全区域设置
         */
        void showFunctionDetail(ShipFunctionListView shipFunctionListView, int functionType);

        void onRemoveContent(ShipFunctionListView shipFunctionListView);
    }

}
