/*
 * Binds a camera-settings list whose top-level rows are toggles, expandable choice groups or
 * action rows, and whose child rows are selectable options or a gesture-help text. The constructor
 * maps each item type id to a layout, and convert picks a branch by the same id, reads the current
 * state from CameraManager or SharedPreferences, and wires click handlers. Clicks go to three
 * callback interfaces that the host sets, and option changes are also posted on RxBus. The fields
 * mLastPos, mChildCount and mSelectPos are shared by all rows and track the one open group and the
 * chosen child, so opening a group closes the previous one.
 */
package com.selvovan.camera.ui.adapter;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraGeneraGroup1;
import com.selvovan.camera.model.bean.CameraGeneraGroup2;
import com.selvovan.camera.model.bean.CameraGeneraGroup3;
import com.selvovan.camera.model.bean.CameraGeneralChild1;

import java.util.List;

/**
 * Items must be MultiItemEntity instances whose getItemType returns one of the ids below, and the
 * concrete class must match the cast in convert for that id.
 */
public class	CameraHandheldGeneralAdapter	extends	BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * LEVEL0 ids are top-level rows and LEVEL1 ids are rows shown under an expanded group; each id
     * is the view type used by addItemType and convert.
     */
    public static final int LEVEL0_TYPE1    = 0;
    public static final int LEVEL0_TYPE2    = 1;
    public static final int LEVEL0_TYPE3    = 2;
    public static final int LEVEL1_TYPE1     = 3;
    public static final int LEVEL1_TYPE2     = 4;
    public static final int LEVEL1_TYPE3     = 5;

    private CheckedChangeListener                mChangeListener;
    private ShowDialogCallBack showDialogCallBack;
    private GridAndDiagonalCallBack gridAndDiagonalCallBack;
    private View            mView;
    /**
     * Number of child rows currently inserted under the open group, used to shift positions when
     * another group is opened.
     */
    private int mChildCount;
    /**
     * Adapter position of the open group, or -1 when none is open.
     */
    private int mLastPos = -1;
    /**
     * Position of the last child row that was handled on click, so a repeated tap on the same row
     * is ignored; it is reset to 0 whenever a group is opened or closed.
     */
    private int mSelectPos;
    /**
     * One shared MATCH_PARENT by WRAP_CONTENT params object, applied to every child row when it is
     * bound.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    private CameraManager cameraManager;
    private SharedPreferencesUtils preferencesUtils;
    private int audioStatus;
    private FragmentActivity activity;

    public CameraHandheldGeneralAdapter(List<MultiItemEntity> data, FragmentActivity _activity) {
        super(data);
        addItemType(LEVEL0_TYPE1, R.layout.aircraft_left_text_right_toggle_button);
        addItemType(LEVEL0_TYPE2, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(LEVEL0_TYPE2, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(LEVEL0_TYPE3, R.layout.aircraft_text_layout);
        addItemType(LEVEL1_TYPE1, R.layout.aircraft_left_image_text);
        addItemType(LEVEL1_TYPE3, R.layout.aircraft_camera_gesture_control_layout);
        // Built once here so that binding a child row never allocates new layout params.
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cameraManager = CameraManager.getInstance();
        preferencesUtils = SharedPreferencesUtils.getInstance();
        this.activity = _activity;
    }

    private int offSet = 3;
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case LEVEL0_TYPE1:
                CameraGeneraGroup1 level0Group1 = (CameraGeneraGroup1) item;
                // Toggle rows are told apart only by position: 0 gesture, 2 mirror, 3 original
                // photo, 4 headlight, 5 watermark. A value of 1 from CameraManager means on.
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition == 0) { // 手势控制
                    int gestureState = cameraManager.getGestureState();
                    helper.setChecked(R.id.toggle_button, gestureState == 1);
                }  else if (adapterPosition == 2) {
                    //镜像翻转
                    helper.setChecked(R.id.toggle_button, preferencesUtils.getBoolean("AP03_MIRROR_REVERSE_SWITCH", false));
                } else if (adapterPosition == 3) { // 原图保存
                    int isSavePhoto = cameraManager.getIsSavePhoto();
                    helper.setChecked(R.id.toggle_button, isSavePhoto == 1);
                } else if (adapterPosition == 4) { // 云台灯光
                    int headlightState = cameraManager.getHeadlightState();
                    helper.setChecked(R.id.toggle_button, headlightState == 1);
                } else if (adapterPosition == 5) {
                    int waterMarkType = cameraManager.getWaterMarkType();
                    helper.setChecked(R.id.toggle_button, waterMarkType == 1);
                }
                helper.setText(R.id.item_name, level0Group1.getItemName());
                // Must run on every bind because recycled views keep the enabled state, alpha and
                // text colour of the row they last showed.
                disableItemClick(helper, adapterPosition); // 根据位置设置开关的可用状态
                helper.setOnClickListener(R.id.toggle_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ( mChangeListener != null) {
                            // The position is read again at click time because expanding or
                            // collapsing groups can move this row after it was bound.
                            int adapterPosition = helper.getAdapterPosition();
                            if (adapterPosition == 0) { // 手势控制
                                // The listener gets the camera's current state rather than the
                                // button's new checked state, so the host can decide and reset the
                                // button itself.
                                mChangeListener.onGestureControl((ToggleButton) view, cameraManager.getGestureState() == 1);
                            } else if (adapterPosition == 2) {
                                // Mirror is the only toggle kept locally: the new checked state is
                                // saved to preferences before the listener is told.
                                preferencesUtils.saveData("AP03_MIRROR_REVERSE_SWITCH", ((ToggleButton) view).isChecked());
                                mChangeListener.onMirrorReverse((ToggleButton) view, ((ToggleButton) view).isChecked());
                            } else if (adapterPosition == 3) { // 原图保存
                                mChangeListener.onSavePictureOriginal((ToggleButton) view, cameraManager.getIsSavePhoto() == 1);
                            } else if (adapterPosition == 4) { // 云台灯光
                                mChangeListener.onHeadlights((ToggleButton) view, cameraManager.getHeadlightState() == 1);
                            } else if (adapterPosition == 5) { // 水印
                                mChangeListener.onWaterMark((ToggleButton) view, cameraManager.getWaterMarkType() == 1);
                            }
                        }
                    }
                });

                break;
            case LEVEL0_TYPE2:
                CameraGeneraGroup2 level0Group2 = (CameraGeneraGroup2) item;
                helper.setText(R.id.item_name, level0Group2.getItemName())
                        .setText(R.id.item_value, level0Group2.getItemValue())
                        .setBackgroundRes(R.id.item_value, level0Group2.getBackRes())
                        .setImageResource(R.id.image_arrow, level0Group2.isExpanded() ?
                                R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
                // Opening a group first closes any other open group, then adjusts the tapped
                // position for rows removed above it.
                helper.itemView.setOnClickListener(v -> {
                    int pos = helper.getAdapterPosition();
                    if (level0Group2.isExpanded()) {
                        collapse(pos);
                        mChildCount = 0;
                        mLastPos = -1;
                    } else {
                        // 没有打开过
                        if (mLastPos != pos && mLastPos != -1)
                            collapse(mLastPos);

                        // Example: the group at 1 is open with 3 children, and the group now at 6
                        // is tapped. After collapse(1) that group sits at 3, and because 1 <= 6
                        // the code uses 6 - 3 = 3. A group above the open one needs no shift. With
                        // none open, mLastPos is -1 and mChildCount is 0, so nothing is
                        // subtracted.
                        if (mLastPos <= pos)
                            pos -= mChildCount;
                        expand(pos);
                        // Stored so that the next expand of another group can undo this shift.
                        mChildCount = level0Group2.getSubItems().size();
                        mLastPos = pos;
                    }
                    mSelectPos = 0;
                });
                break;
            case LEVEL0_TYPE3:
                CameraGeneraGroup3 level0Group3 = (CameraGeneraGroup3) item;
                helper.setText(R.id.item_name, level0Group3.getItemName());

                // The format-SD row is greyed out when the camera is connected but reports 0 total
                // SD capacity. Every other case, and every other action row, is shown in blue.
                if (level0Group3.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_59))){
                    // 如果为格式化SD卡，并且SD状态为 0
                    if (CameraManager.getInstance().getSDAllCapacity() == 0 &&
                            CameraManager.getInstance().getCameraConnect()){
                        helper.setTextColor(R.id.item_name,activity.getResources().getColor(R.color.white_alpha_80));
                    }else {
                        helper.setTextColor(R.id.item_name,activity.getResources().getColor(R.color.blue));
                    }
                }else {
                    helper.setTextColor(R.id.item_name,activity.getResources().getColor(R.color.blue));
                }

                helper.itemView.setOnClickListener(view -> {
                    // 重置相机和格式化SD卡
                    int pos = helper.getAdapterPosition();
                    if (showDialogCallBack != null) {
                        if (level0Group3.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_56))) {
                            showDialogCallBack.showResetCamera();
                        } else if (level0Group3.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_59))
                                && CameraManager.getInstance().getSDAllCapacity() != 0){
                            showDialogCallBack.showFormatSdCard();
                        }else if (level0Group3.getItemName().equals(activity.getString(R.string.AP03_DV_CameraSetting_61))){
                            showDialogCallBack.showFormatEmmc();
                        }
                    }
                });
                break;
            case LEVEL1_TYPE1:
                // Child rows get the shared params so they fill the width and size to their
                // content.
                helper.itemView.setLayoutParams(mLayoutParams);
                CameraGeneralChild1 level1Group1 = (CameraGeneralChild1) item;
                helper.setText(R.id.item_name, level1Group1.getItemName())
                        .setText(R.id.item_value, level1Group1.getItemValue())
                        .setBackgroundRes(R.id.item_image, level1Group1.getImage())
                        .setBackgroundRes(R.id.item_layout,
                                level1Group1.isSelect() ? R.color.blue : android.R.color.transparent);
                helper.itemView.setOnClickListener(view -> {
                    int pos = helper.getAdapterPosition();
                    if (mSelectPos != pos) {
                        // mSelectPos is set before the storage checks, so a tap that they reject
                        // still counts as handled, and tapping that row again does nothing until a
                        // group is opened or closed.
                        mSelectPos = pos;

                        // The storage options switch only when the target storage has capacity and
                        // is not already in use: 0 selects SD and 1 selects eMMC. Any return here
                        // also skips the RxBus post and the callbacks below.
                        if (level1Group1.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_54))){
                            // 切换为sd卡
                            // 如果sd卡 不存在或者容量为0 就直接退出
                            if (CameraManager.getInstance().getSDAllCapacity() == 0){
                                return;
                            }else {
                                if (CameraManager.getInstance().getDeviceCurrentStorageTypeSD()){
                                    return;
                                }else {
                                    CameraManager.getInstance().setCurrentStorageDevice(0);
                                    LogUtils.d("s_camera"," setCurrentStorageDevice  0  ");
                                }
                            }
                        }else if (level1Group1.getItemName().equals(activity.getString(R.string.AP03_DV_CameraSetting_55))){
                            // 切换为emmc
                            // 如果emmc 不存在或者容量为0 就直接退出
                            if (CameraManager.getInstance().getEmmcAllCapacity() == 0){
                                return;
                            }else {
                                if (CameraManager.getInstance().getDeviceCurrentStorageTypeSD()){
                                    CameraManager.getInstance().setCurrentStorageDevice(1);
                                    LogUtils.d("s_camera"," setCurrentStorageDevice  1  ");
                                }else {
                                    return;
                                }
                            }
                        }

                        // Options with mode type 0 post no RxBus event. Otherwise the event
                        // carries a SparseArray: at the open group's position it holds the
                        // option's image resource, and at the option's own position it holds the
                        // option name, so subscribers can update both rows.
                        if (level1Group1.getModeType() != 0) {
                            SparseArray<Object> data = new SparseArray<>(2);
                            data.put(mLastPos, level1Group1.getImage());
                            data.put(pos, level1Group1.getItemName());
                            RxBus.get().post(RxBusConstant.CAMERA_GENERAL_SETTING_DATA_CHANGE, data);
                        }

                        // Callbacks are chosen by matching the option name against string
                        // resources or the literal 50Hz and 60Hz labels, so changing those texts
                        // changes which callback fires.
                        if (null != gridAndDiagonalCallBack){
                            if (level1Group1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_49))) {
                                // For this option the mode type decides the callback: 1 calls
                                // showNone, 0 calls onCloseAF, and any other value calls nothing.
                                if (level1Group1.getModeType() == 1){
                                    gridAndDiagonalCallBack.showNone();
                                }else if (level1Group1.getModeType() == 0){
                                    gridAndDiagonalCallBack.onCloseAF();
                                }

                            }else if (level1Group1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_18))) {
                                gridAndDiagonalCallBack.showAutoGrid();

                            }else if (level1Group1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_51))) {
                                gridAndDiagonalCallBack.showGrid();

                            }else if (level1Group1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_52))) {
                                gridAndDiagonalCallBack.showGridAndDiagonal();

                            }else if (level1Group1.getItemName().equals("50Hz")){
                                gridAndDiagonalCallBack.onSwitch50();

                            }else if (level1Group1.getItemName().equals("60Hz")){
                                gridAndDiagonalCallBack.onSwitch60();
                            }
                        }
                    }
                });
                break;
            case LEVEL1_TYPE3:
                // The help text resource holds HTML markup, and Html.fromHtml turns it into styled
                // text for the TextView.
                helper.setText(R.id.text_intro, Html.fromHtml(mContext.getString(R.string.AP03_DV_CameraSetting_91)));
                break;
        }
    }

    /**
     * Assumes the bound layout has both toggle_button and item_name views, which is true for the
     * toggle row layout this is called from.
     */
    private void disableItemClick(BaseViewHolder helper, int adapterPosition) {
        View toggleButton = helper.itemView.findViewById(R.id.toggle_button);
        TextView textView = helper.itemView.findViewById(R.id.item_name);
        // Only the watermark row at position 5 depends on camera status: it is usable only when
        // getCameraCurrentStatus returns 0 and is dimmed to 0.4 alpha otherwise.
        if (adapterPosition == 5) {

            if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
                toggleButton.setEnabled(true);
                toggleButton.setAlpha(1.0f);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                toggleButton.setEnabled(false);
                toggleButton.setAlpha(0.4f);
                textView.setTextColor(mContext.getResources().getColor(R.color.white_alpha_60));
            }

        } else {
            toggleButton.setEnabled(true);
            toggleButton.setAlpha(1.0f);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Without a listener set, toggle taps change only the button's own checked state, and for the
     * mirror row nothing is saved either.
     */
    public void setCheckedChangeListener(CheckedChangeListener listener) {
        mChangeListener = listener;
    }

    public void setGridAndDiagonalCallBack(GridAndDiagonalCallBack back){
        gridAndDiagonalCallBack = back;
    }

    /**
     * Without this callback, taps on the reset and format rows do nothing.
     */
    public void setShowDialogCallBack(ShowDialogCallBack callBack) {
        this.showDialogCallBack = callBack;
    }

    /**
     * Called when an action row is tapped, so the host can ask the user to confirm the reset or
     * the format.
     */
    public interface ShowDialogCallBack {
        void showResetCamera();

        void showFormatSdCard();

        void showFormatEmmc();
    }

    /**
     * Called when a grid, focus or flicker-frequency option is picked, after any RxBus post for
     * that option.
     */
    public interface GridAndDiagonalCallBack {
        void showAutoGrid();

        void showGrid();

        void showGridAndDiagonal();

        void showNone();

        void onCloseAF();

        void onSwitch50();

        void onSwitch60();
    }

    /**
     * Methods get the tapped ToggleButton and, for most rows, the camera's state before the tap,
     * not the button's new checked state; the mirror row passes the new checked state.
     */
    public interface	CheckedChangeListener {
        void    onSavePictureOriginal(ToggleButton buttonView, boolean isChecked);

        void onGestureControl(ToggleButton buttonView, boolean isChecked);

        void onHeadlights(ToggleButton buttonView, boolean isChecked);

        void onHistogramChange(ToggleButton buttonView, boolean isChecked);

        void onWaterMark(ToggleButton buttonView, boolean isChecked);

        void onMirrorReverse(ToggleButton buttonView, boolean isChecked);
    }

}
