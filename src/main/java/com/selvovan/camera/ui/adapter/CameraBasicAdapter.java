/*
 * Feeds a vertical list of camera setting rows, each with a title and a horizontal picker, and
 * turns each picker settle into a command on the shared CameraManager singleton. setData supplies
 * a SparseArray of option lists and reads the exposure mode; onBindViewHolder then fills each row
 * by its position. In auto exposure mode only the exposure compensation and metering rows are
 * editable; in manual mode only the ISO and shutter rows are. Bound pickers are kept in fields so
 * callers can reach the live views through the getters.
 */
package com.selvovan.camera.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavio.camera.R;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.views.HPickerView;
import com.selvovan.camera.camera.CameraManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are chosen by adapter position 0 to 3, so the array given to setData is expected to hold
 * its lists in that order, with keys that match getTitle.
 */
public class CameraBasicAdapter extends RecyclerView.Adapter<CameraBasicAdapter.BasicViewHolder> {

    /**
     * Each of these references is set only when its row is bound, so it stays null until then and
     * points at whichever holder bound that row most recently.
     */
    private HPickerView evPickerView;
    private HPickerView isodPickerView;
    private HPickerView shutterPickerView;
    private HPickerView meteringModePickerView;
    private Context context;
    private CameraManager cameraManager;
    /**
     * Fixed lookup tables from a displayed option string to the index sent to the camera;
     * shutterMap is never filled here.
     */
    private Map<String, Integer> isoMap;
    private Map<String, Integer> shutterMap;
    private Map<String, Integer> evMap;

    /**
     * Returns the exposure compensation picker, which is set only while binding position 2 in auto
     * mode.
     */
    public HPickerView getEvPickerView() {
        return evPickerView;
    }

    public HPickerView getIsodPickerView() {

        return isodPickerView;
    }

    public HPickerView getShutterPickerView() {

        return shutterPickerView;
    }

    public HPickerView getMeteringModePickerView() {

        return meteringModePickerView;
    }

    /**
     * Caches the title, picker and divider views of one inflated row so binding does not look them
     * up again.
     */
    static class BasicViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private HPickerView mPickerView;
        private View mLine;

        BasicViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.setting_title);
            mPickerView = (HPickerView) itemView.findViewById(R.id.pickerView);
            mLine = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * True when the camera's exposure mode read in setData is 0; it decides which rows can be
     * edited.
     */
    private boolean isAuto;
    /**
     * Starts empty, so getItemCount is 0 and no rows show until setData is called.
     */
    private SparseArray<List<String>> mList = new SparseArray<>(4);
    private boolean evOnly = false;

    /**
     * Builds the lookup maps once and takes the CameraManager singleton that every listener below
     * writes to.
     */
    public CameraBasicAdapter(Context context) {
        this.context = context;
        cameraManager = CameraManager.getInstance();
        addISOData();
        addEVData();
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aircraft_camera_base_item, parent, false);
        BasicViewHolder viewHolder = new BasicViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder holder, int position) {
        // The title comes from the key at this position, while the branches below use the position
        // itself.
        holder.mTitle.setText(getTitle(mList.keyAt(position)));
        holder.mTitle.setTextColor(0xFFFFFFFF);
        // Auto exposure: ISO and shutter are greyed and locked, and exposure compensation can be
        // changed.
        if (isAuto) {
            if (position == 0 || position == 1) {
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60));
                // No selected index is passed, so the picker keeps its own default selection for
                // these locked rows.
                holder.mPickerView.setData(mList.valueAt(position));
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(true);
                holder.mPickerView.setSelectPaintColor(R.color.gray_color);
            } else if (position == 2) {
                // The camera's current value is used as the selected index into the list at
                // position 2.
                int eVIndex = CameraManager.getInstance().getEvIntValue();
                Log.e("i_camera", " evIntValue =" + eVIndex);
                holder.mPickerView.setData(mList.valueAt(position), eVIndex);
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(false);
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.mPickerView.setOnScrollListener((str, status) -> {
                    // Listeners act only when the picker reports status 1; any other status is
                    // ignored.
                    if (status != 1) {
                        return;
                    }
                    //使用缓存map集合取出命令对应的下标
                    if (evMap.containsKey(str)) {
                        int index = evMap.get(str);
                        //设置命令给相机。
                        cameraManager.setEV(index);
                        LogUtils.d("p_camera", "  setEV()   角标 item=" + str + "   index=" + index + " evCmdByIndex=");
                    }
                });
                // Stored only after the listener is attached, so the getter returns a picker that
                // is already wired.
                evPickerView = holder.mPickerView;
            } else if (position == 3) {
                int meterIndex = CameraManager.getInstance().getMeteringMode();
                holder.mPickerView.setData(mList.valueAt(position), meterIndex);
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(true);
                holder.mPickerView.setOnScrollListener((str, status) -> {
                    if (status != 1) {
                        return;
                    }
                    // The metering command uses the string's position in the picker's own list, so
                    // list order must match the camera's index order.
                    int index = holder.mPickerView.getData().indexOf(str);
                    //设置命令给相机。
                    cameraManager.setMeteringMode(index);
                    LogUtils.d("p_camera", "  测光模式   setMeteringMode()   index=" + index);
                    meteringModePickerView = holder.mPickerView;
                });
                meteringModePickerView = holder.mPickerView;
                // Metering stays locked when only exposure compensation is allowed or the camera
                // status is 2; otherwise it can be edited.
                if (CameraManager.getInstance().isEvOnly() || CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60));
                    holder.mPickerView.setIsAuto(true);
                } else {
                    holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.mPickerView.setIsAuto(false);
                }
            }
        } else {
            // Manual exposure: ISO and shutter can be edited, and exposure compensation and
            // metering are locked.
            if (position == 0) {
                int isoIndex = CameraManager.getInstance().getIsoType();
                List<String> data = mList.valueAt(position);
                // Guards against a stored index past the end of the list. For example, type 7 with
                // a five-entry list selects index 0.
                if (isoIndex < data.size()) {
                    holder.mPickerView.setData(data, isoIndex);
                } else {
                    holder.mPickerView.setData(data, 0);
                }
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(false);
                holder.mPickerView.setSelectPaintColor(R.color.color_3A75F2);
                LogUtils.d("p_camera", "   ..iso值 。。。。。..exptimeValue=" + isoIndex);
                holder.mPickerView.setOnScrollListener((str, status) -> {
                    if (status == 1) {
                        // Like metering, the ISO index is the string's position in the displayed
                        // list, not a value taken from isoMap.
                        int index = holder.mPickerView.getData().indexOf(str);
                        cameraManager.setIso(index);
                        LogUtils.d("p_camera", "  setIso()   isoIndex=" + index);
                    }
                });
                isodPickerView = holder.mPickerView;
            } else if (position == 1) {
                int timeIndex = CameraManager.getInstance().getExptimeValue();
                List<String> data = mList.valueAt(position);
                // Same bounds fallback as ISO, applied to the stored exposure time index.
                if (timeIndex < data.size()) {
                    holder.mPickerView.setData(data, timeIndex);
                } else {
                    holder.mPickerView.setData(data, 0);
                }
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(false);
                holder.mPickerView.setSelectPaintColor(R.color.color_3A75F2);
                LogUtils.d("p_camera", "   ..快门速度。。。..exptimeValue=" + timeIndex);
                holder.mPickerView.setOnScrollListener((str, status) -> {
                    if (status == 1) {
                        int index = holder.mPickerView.getData().indexOf(str);
                        cameraManager.setExposureTime(index);
                        LogUtils.d("p_camera", "   快门速度 。。setExposureTime()   timeIndex=" + index + "  exptimeValue=" + timeIndex);
                    }
                });
                shutterPickerView = holder.mPickerView;
            } else if (position == 2) {
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60));
                int eVIndex = CameraManager.getInstance().getEvIntValue();
                Log.e("i_camera", " evIntValue =" + eVIndex);
                // The locked row always shows index 0, whatever the camera reports.
                holder.mPickerView.setData(mList.valueAt(position), 0);
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(true);
            } else if (position == 3) {
                CameraManager.getInstance().getMeteringMode();
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60));
                holder.mPickerView.setData(mList.valueAt(position), 0);
                holder.mPickerView.setCallBackResult(true);
                holder.mPickerView.setIsAuto(true);
            }
            // Re-locks position 2 in every manual case, and position 3 again when only exposure
            // compensation is allowed.
            if ((CameraManager.getInstance().isEvOnly() && position == 3) || position == 2) {
                holder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60));
                holder.mPickerView.setIsAuto(true);
            }
        }
        // Hides the divider under the last row only; VISIBLE is set back on other rows because
        // holders are reused.
        if (position == getItemCount() - 1) {
            holder.mLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // One row per entry in the current SparseArray.
        return mList.size();
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull BasicViewHolder holder) {

        return super.onFailedToRecycleView(holder);
    }


    /**
     * 更新适配器的数据
     *
     * @param sparseArray
     */
    public void setData(SparseArray<List<String>> sparseArray) {
        // Replaces the list rather than copying it, then refreshes every row, so mode changes take
        // effect in all rows at once.
        mList = sparseArray;
        // Exposure mode 0 is treated as auto; any other value binds the manual layout.
        isAuto = CameraManager.getInstance().getExposureMode() == 0 ? true : false;
        evOnly = CameraManager.getInstance().isEvOnly();
        notifyDataSetChanged();
        LogUtils.d("ev == " + evOnly);
    }

    /**
     * Keys 0 and 1 get fixed English labels; key 2 and every other key, including negative ones,
     * get string resources.
     */
    private String getTitle(int key) {
        if (key == 0) {
            return "ISO";
        } else if (key == 1) {
            return "Shutter";
        } else if (key == 2) {
            return context.getResources().getString(R.string.AP03_CameraSetting_1);
        } else {
            return context.getResources().getString(R.string.AP03_CameraSetting_2);
        }
    }

    /**
     * Maps ISO labels to consecutive indices starting at 2; a lookup of a label not listed returns
     * null.
     */
    private void addISOData() {
        isoMap = new HashMap<>();
        isoMap.put("100", 2);
        isoMap.put("200", 3);
        isoMap.put("400", 4);
        isoMap.put("800", 5);
        isoMap.put("1600", 6);
        isoMap.put("3200", 7);
        isoMap.put("6400", 8);
    }

    /**
     * Thirteen steps in thirds from -2.0 to +2.0, indexed 0 to 12 in ascending order, with the
     * zero step at 6.
     */
    private void addEVData() {
        evMap = new HashMap<>();
        evMap.put("-2.0", 0);
        evMap.put("-1.7", 1);
        evMap.put("-1.3", 2);
        evMap.put("-1.0", 3);
        evMap.put("-0.7", 4);
        evMap.put("-0.3", 5);
        evMap.put("0 ", 6);
        evMap.put("+0.3", 7);
        evMap.put("+0.7", 8);
        evMap.put("+1.0", 9);
        evMap.put("+1.3", 10);
        evMap.put("+1.7", 11);
        evMap.put("+2.0", 12);
    }


}
