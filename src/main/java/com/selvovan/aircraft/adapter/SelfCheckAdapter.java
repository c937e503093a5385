/*
 * Binds a list of self-check items to RecyclerView rows and picks each row's behaviour by its
 * adapter position: position 1 is the compass, 2 the IMU, 9 the remote-control mode, 11 the custom
 * key, 13 the battery temperature, and any other position is a plain title and value row. Compass
 * and IMU rows show a calibration button when one is needed, and the button opens the matching
 * calibration activity. A click on the remote mode is only posted on RxBus, while a custom-key
 * spinner choice is uploaded through PVSDK_AP03_API as PV_CK_MODE. The item list is kept by
 * reference, and an optional header adds one row to the count.
 */
package com.selvovan.aircraft.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.bean.SelfCheckItem;
import com.selvovan.aircraft.ui.activity.MagCalibrationStartActivity;
import com.selvovan.aircraft.ui.activity.NewIMUCalibrationActivity;
import com.selvovan.base.adapter.LSpinnerAdapter;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.natives.PVSDK_AP03_API;

import java.util.ArrayList;
import java.util.List;

/**
 * 自检界面适配器
 */
public class SelfCheckAdapter extends RecyclerView.Adapter<SelfCheckAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<SelfCheckItem> mItemList;
    /**
     * SDK singleton, used only by the custom-key spinner to send the chosen index.
     */
    private PVSDK_AP03_API mPowerApiSDK;
    /**
     * These numbers serve both as view types in onCreateViewHolder and as the fixed row positions
     * tested in onBindViewHolder, so mItemList must hold those items at exactly these indices.
     */
    static final int COMPASS_TYPE = 1;
    static final int IMU_TYPE = 2;
    static final int REMOTE_CONTROL_TYPE = 9;
    static final int REMOTE_CONTROL_CUSTOM_KEY_TYPE = 11;
    static final int BATTERY_TEMP_WARN = 13;

    public SelfCheckAdapter(Context context, ArrayList<SelfCheckItem> pItemList) {
        super();
        this.context = context;
        this.mItemList = pItemList;
        mPowerApiSDK = PVSDK_AP03_API.getInstance();
    }

    private View mHeaderView;

    /**
     * Only stores the view and signals an insertion at index 0; from then on getItemCount reports
     * one extra row.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);//has add a item at 0 index.
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The plain row is the default; compass and IMU share one layout because both need a
        // calibration button, and each remote-control type gets its own layout.
        int layoutId = R.layout.aircraft_self_check_adapter_normal_item;
        switch (viewType) {
            case COMPASS_TYPE:
            case IMU_TYPE:
                layoutId = R.layout.aircraft_self_check_adapter_compass_item;
                break;
            case REMOTE_CONTROL_TYPE:
                layoutId = R.layout.aircraft_self_check_adapter_remote_control_item;
                break;
            case REMOTE_CONTROL_CUSTOM_KEY_TYPE:
                layoutId = R.layout.aircraft_self_check_adapter_remote_control_custom_key_item;
                break;
        }

        return new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {
        String title = mItemList.get(i).getTitle();
        String value = mItemList.get(i).getValue();

        // Interference outranks everything else. With interference true and needCalibration true,
        // the row shows text 242 in the error color and the calibration button is visible. Without
        // interference, an error flag or a missing calibration shows 21 in the error color, and
        // only when both are false does 243 appear in white.
        if (i == COMPASS_TYPE) {
            boolean iInterference = mItemList.get(i).isLargeInterference();//强干扰
            boolean iBCalibration = mItemList.get(i).isNeedCalibration();//罗盘未标定
            holder.calibration.setVisibility(iBCalibration ? View.VISIBLE : View.GONE);
            if (iInterference) {//强干扰优先显示
                holder.value.setText(R.string.AP03_GeneralSetting_242);
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_self_check_error_color));
            } else {
                //非强干扰，错误或未标定显示异常，否则显示正常
                if (mItemList.get(i).isError() || iBCalibration) {
                    holder.value.setText(R.string.AP03_Check_21);
                    holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_self_check_error_color));
                } else {
                    holder.value.setText(R.string.AP03_GeneralSetting_243);
                    holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_white));
                }
            }
            // A new listener is set on every bind, which replaces the one left by an earlier
            // binding of this recycled holder.
            holder.calibration.setOnClickListener(view -> {
                Intent intent = new Intent(context, MagCalibrationStartActivity.class);
                context.startActivity(intent);
            });
        } else if (i == IMU_TYPE) {
            // Unlike the compass, a missing calibration alone does not put the IMU text into the
            // error state; it only reveals the calibration button.
            boolean iError = mItemList.get(i).isError();//IMU错误
            boolean iBCalibration = mItemList.get(i).isNeedCalibration();//IMU未标定
            holder.calibration.setVisibility(iBCalibration ? View.VISIBLE : View.GONE);
            //IMU错误，显示异常
            if (iError) {
                holder.value.setText(R.string.AP03_Check_21);
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_self_check_error_color));
            } else {
                holder.value.setText(R.string.AP03_GeneralSetting_243);
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_white));
            }

            holder.calibration.setOnClickListener(view -> {
                Intent intent = new Intent(context, NewIMUCalibrationActivity.class);
                context.startActivity(intent);
            });
        } else if (i == REMOTE_CONTROL_TYPE) {
            // The raw value string is shown as the mode, and the click only posts an event, so any
            // real mode change is up to the RxBus subscriber.
            holder.controlerMode.setText(mItemList.get(i).getValue());

            holder.controlerMode.setOnClickListener(view -> RxBus.get().post(RxBusConstant.SELF_CHECK_REMOTE_MODE_CLICK));

        } else if (i == REMOTE_CONTROL_CUSTOM_KEY_TYPE) {
            // The spinner's adapter and listener are rebuilt on each bind before setSelection, so
            // getCustomKey must be an index into the five option strings.
            holder.initCustomKey();
            holder.mCustomKey.setSelection(mItemList.get(i).getCustomKey());
        } else {
            if (mItemList.get(i).isError()) {
                holder.value.setText(R.string.AP03_Check_21);
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_self_check_error_color));
            } else {
                holder.value.setText(value);
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_white));
            }
            // Rows 8 and 14 draw a separator line. The else branch matters because a recycled
            // holder would otherwise keep the separator from an earlier row.
            if (i == 8 || i == 14) {
                holder.mBottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.mBottomLine.setVisibility(View.GONE);
            }
        }

        // This runs after the branches, so an error flag forces the error color on any row and
        // overrides a white color set above.
        if (mItemList.get(i).isError()) {
            holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_self_check_error_color));
        }
        // Row 13's color depends only on isTempWarn and is set last, so it overrides the
        // error-flag color: false gives the error color and true gives white.
        if (i == BATTERY_TEMP_WARN) {
            Log.d("adsfasdfadfadfsfdadfaf", "=====position===" + i + "======i======" + mItemList.get(i).isError());
            if (!mItemList.get(i).isTempWarn()) {
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_self_check_error_color));
            } else {
                holder.value.setTextColor(context.getResources().getColor(R.color.aircraft_white));
            }
        }
        holder.tilte.setText(title);
    }

    @Override
    public int getItemCount() {
        if (mHeaderView != null) {
            return mItemList.size() + 1;
        } else {
            return mItemList.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * A field stays null when the inflated layout has no such id; which ones exist depends on
         * the layout chosen in onCreateViewHolder.
         */
        TextView tilte;
        TextView value;
        TextView calibration;//校准
        TextView controlerMode;
        AppCompatSpinner mCustomKey;
        View mBottomLine;

        MyViewHolder(View itemView) {
            super(itemView);
            tilte = (TextView) itemView.findViewById(R.id.check_adapter_item_title);
            value = (TextView) itemView.findViewById(R.id.check_adapter_item_value);
            calibration = (TextView) itemView.findViewById(R.id.check_adapter_item_calibration);
            controlerMode = itemView.findViewById(R.id.check_adapter_controler_mode);
            mCustomKey = itemView.findViewById(R.id.remote_custom_button);
            mBottomLine = itemView.findViewById(R.id.item_bottom_line);
        }

        /**
         * Each holder has its own last selected spinner index, starting at 0.
         */
        int mLastPos = 0;

        /**
         * The five strings are added in a fixed order, and the spinner position chosen from them
         * is the value uploaded.
         */
        void initCustomKey() {
            List<String> texts = new ArrayList<>();
            texts.add(context.getString(R.string.AP03_GeneralSetting_132));
            texts.add(context.getString(R.string.AP03_GeneralSetting_133));
            texts.add(context.getString(R.string.AP03_GeneralSetting_134));
            texts.add(context.getString(R.string.AP03_GeneralSetting_135));
            texts.add(context.getString(R.string.AP03_GeneralSetting_136));
            LSpinnerAdapter adapter = new LSpinnerAdapter(context, texts, mCustomKey);
            mCustomKey.setAdapter(adapter);
            mCustomKey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only a changed index is uploaded, so repeated callbacks for the same choice
                    // send nothing. Because mLastPos starts at 0, a first selection of index 0 is
                    // not sent.
                    if (mLastPos != position) {
                        mLastPos = position;
                        Logger.w("self----- onItemSelected " + position);
                        mPowerApiSDK.uploadRemoteIntParameter("PV_CK_MODE", position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

}
