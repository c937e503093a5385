/*
 * Binds a mixed list of camera-setting rows to a RecyclerView through BaseMultiItemQuickAdapter,
 * choosing a layout and binding branch from each item's type. Top-level rows are toggle switches,
 * expandable groups or clickable text rows, and the children of an expanded group are selectable
 * options. Row state is read from the CameraManager singleton (and one SharedPreferences key) at
 * bind and click time, and user actions go out through three optional callback interfaces or an
 * RxBus post. The fields mLastPos, mChildCount and mSelectPos are shared across click handlers so
 * that only one group stays expanded and repeat clicks on the same child are ignored.
 */
package com.selvovan.camera.ui.adapter;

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

public class CameraGeneralAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values are the view types passed to addItemType, so each item's getItemType() must
     * return one of them for convert to bind it.
     */
    public static final int LEVEL0_TYPE1 = 0;    // 左文字 右开关按键
    public static final int LEVEL0_TYPE2 = 1;    // 左文字 右文字和箭头
    public static final int LEVEL0_TYPE3 = 2;    // 可点击文字

    public static final int LEVEL1_TYPE1 = 3;    // 左图片 右文字的列表
    public static final int LEVEL1_TYPE2 = 4;
    public static final int LEVEL1_TYPE3 = 5;

    private CheckedChangeListener mChangeListener;
    private GridAndDiagonalCallBack gridAndDiagonalCallBack;
    private ShowDialogCallBack showDialogCallBack;
    /**
     * Adapter position of the currently expanded group, or -1 when no group is open.
     */
    private int mLastPos = -1;
    /**
     * Child count of the expanded group, used to correct a clicked group's position after the open
     * group above it collapses.
     */
    private int mChildCount;
    /**
     * Position of the last clicked child row; it is reset to 0 whenever a group is toggled.
     */
    private int mSelectPos;
    /**
     * A single instance shared by every child row: full width and height wrapping content.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    private View mView;
    private FragmentActivity activity;
    private CameraManager cameraManager;

    /**
     * Registers a layout for each view type and caches the CameraManager singleton; the activity
     * is kept for string and colour lookups in the click handlers.
     */
    public CameraGeneralAdapter(List<MultiItemEntity> data, FragmentActivity activity) {
        super(data);
        addItemType(LEVEL0_TYPE1, R.layout.aircraft_left_text_right_toggle_button);
        addItemType(LEVEL0_TYPE2, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(LEVEL0_TYPE2, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(LEVEL0_TYPE3, R.layout.aircraft_text_layout);
        addItemType(LEVEL1_TYPE1, R.layout.aircraft_left_image_text);

        addItemType(LEVEL1_TYPE3, R.layout.aircraft_camera_gesture_control_layout);

        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraManager = CameraManager.getInstance();
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A type with no case below is inflated but gets no data or listeners.
        switch (item.getItemType()) {
            case LEVEL0_TYPE1:
                CameraGeneraGroup1 group1 = (CameraGeneraGroup1) item;

                // Toggle rows are identified by adapter position, not by item content: 0 audio, 1
                // the noise preference, 2 save photo, 3 headlight, 4 watermark, so these rows must
                // occupy positions 0 to 4 in that order. A state value of 1 means checked; for
                // position 0 a value other than 0 or 1 leaves the recycled view's previous checked
                // state.
                int itemPosition = helper.getAdapterPosition();
                if (itemPosition == 0) {
                    int audioState = cameraManager.getCameraAudioState();
                    if (audioState == 1) {
                        helper.setChecked(R.id.toggle_button, true);
                    } else if (audioState == 0) {
                        helper.setChecked(R.id.toggle_button, false);
                    }
                }else if (itemPosition == 1) {
                    // Read from SharedPreferences rather than CameraManager, defaulting to off
                    // when the key is absent.
                    boolean noiseReduceState = SharedPreferencesUtils.getInstance().getBoolean("AP03_RECORD_NOISE_SWITCH", false);
                    helper.setChecked(R.id.toggle_button,  noiseReduceState);
                }else if (itemPosition == 2){
                    int photoOResult = cameraManager.getIsSavePhoto();
                    helper.setChecked(R.id.toggle_button, photoOResult == 1);
                } else if (itemPosition == 3) {
                    int headights = cameraManager.getHeadlightState();
                    helper.setChecked(R.id.toggle_button, headights == 1);
                    LogUtils.d("general_init", "  333333333  headlightState =" + headights);
                } else if (itemPosition == 4) {
                    int waterMark = cameraManager.getWaterMarkType();
                    helper.setChecked(R.id.toggle_button, waterMark == 1);
                    LogUtils.d("general_init", "  44444444444  waterMarkType =" + waterMark);
                }

                helper.setText(R.id.item_name, group1.getItemName());
                // Runs after the checked state is set, so enablement and text colour reflect the
                // same camera status read during this bind.
                disableItemClick(helper, itemPosition);
                // The position is read again at click time because it can differ from the one seen
                // at bind time. ToggleButton has already flipped its own checked state before this
                // runs, while the boolean passed on is the stored state read now, that is, the
                // state before this click.
                helper.setOnClickListener(R.id.toggle_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mChangeListener != null) {
                            int adapterPosition = helper.getAdapterPosition();
                            if (adapterPosition == 0){
                                int audioState = cameraManager.getCameraAudioState();
                                mChangeListener.onVideoSound((ToggleButton)view, audioState == 1);
                            }else if (adapterPosition == 1){
                                boolean mute = SharedPreferencesUtils.getInstance().getBoolean("AP03_RECORD_NOISE_SWITCH", false);
                                mChangeListener.onNoiseReduction((ToggleButton)view, mute);
                            }  else if (adapterPosition == 2) {
                                int saveOResult = cameraManager.getIsSavePhoto();
                                mChangeListener.onSavePictureOriginal((ToggleButton) view, saveOResult == 1);
                            } else if (adapterPosition == 3) {
                                    int headlightState = cameraManager.getHeadlightState();
                                    mChangeListener.onHeadlights((ToggleButton) view, headlightState == 1);
                                } else if (adapterPosition == 4) {
                                    mChangeListener.onWaterMark((ToggleButton) view, cameraManager.getWaterMarkType() == 1);
                                }
                        }
                    }
                });
                break;
            case LEVEL0_TYPE2:
                CameraGeneraGroup2 groupItem = (CameraGeneraGroup2) item;
                // The arrow icon follows the group's expanded flag, so a rebind after expand or
                // collapse updates it.
                helper.setText(R.id.item_name, groupItem.getItemName())
                        .setText(R.id.item_value, groupItem.getItemValue())
                        .setBackgroundRes(R.id.item_value, groupItem.getBackRes())
                        .setImageResource(R.id.image_arrow, groupItem.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
                // Keeps at most one group open. Example: group A at 2 is open with 3 children
                // (mLastPos 2, mChildCount 3), and group B, shown at 7, is clicked. collapse(2)
                // removes 3 rows, so B moves to 4, and since 2 <= 7, pos becomes 7 - 3 = 4 before
                // expand(4). If B is above A, collapsing A does not move B, and mLastPos > pos
                // skips the subtraction.
                helper.itemView.setOnClickListener(view -> {
                    int pos = helper.getAdapterPosition();

                    if (groupItem.isExpanded()) {   // 已展开
                        collapse(pos);
                        // Clearing both fields makes the next expand subtract nothing, because
                        // mLastPos -1 <= pos and mChildCount is 0.
                        mChildCount = 0;
                        mLastPos = -1;
                    } else {
                        if (mLastPos != pos && mLastPos != -1) {
                            collapse(mLastPos);
                        }
                        if (mLastPos <= pos) {
                            pos -= mChildCount;
                        }
                        expand(pos);
                        mChildCount = groupItem.getSubItems().size();
                        mLastPos = pos;
                    }
                    // Lets the first click on any child other than position 0 in the newly shown
                    // list go through.
                    mSelectPos = 0;
                });
                break;
            case LEVEL0_TYPE3:
                final CameraGeneraGroup3 group3 = (CameraGeneraGroup3) item;
                helper.setText(R.id.item_name, group3.getItemName());
                // Rows are matched by comparing their displayed name with a localized string
                // resource, so item names must be built from the same resources. The _59 row is
                // dimmed only when the camera is connected and the SD total capacity is 0.
                if (group3.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_59))){
                    if (CameraManager.getInstance().getSDAllCapacity()==0&& CameraManager.getInstance().getCameraConnect()) {
                        helper.setTextColor(R.id.item_name, activity.getResources().getColor(R.color.white_alpha_80));
                    }else {
                        helper.setTextColor(R.id.item_name, activity.getResources().getColor(R.color.blue));
                    }
                }else {
                    helper.setTextColor(R.id.item_name, activity.getResources().getColor(R.color.blue));
                }

                helper.itemView.setOnClickListener(view -> {

                    helper.getAdapterPosition();
                    // The _59 row acts only when the SD total capacity is nonzero, whether or not
                    // the camera is connected, so with no connection and zero capacity it is shown
                    // blue but does nothing.
                    if (showDialogCallBack != null) {
                        if (group3.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_56))){
                            showDialogCallBack.showResetCamera();
                        }else if (group3.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_59))
                                && CameraManager.getInstance().getSDAllCapacity() != 0){
                            showDialogCallBack.showFormatSdCard();
                        }else if(group3.getItemName().equals(activity.getString(R.string.AP03_DV_CameraSetting_61))){
                            showDialogCallBack.showFormatEmmc();
                        }
                    }
                });
                break;
            case LEVEL1_TYPE1:
                // Reapplies the shared full-width, wrap-height params to every child row.
                helper.itemView.setLayoutParams(mLayoutParams);
                final CameraGeneralChild1 child1 = (CameraGeneralChild1) item;
                helper.setText(R.id.item_name, child1.getItemName())
                        .setText(R.id.item_value, child1.getItemValue())
                        .setBackgroundRes(R.id.item_image, child1.getImage())
                        .setBackgroundRes(R.id.item_layout, child1.isSelect() ? R.color.blue : android.R.color.transparent);

                helper.itemView.setOnClickListener(view -> {
                    int pos = helper.getAdapterPosition();
                    // mSelectPos is updated before the storage checks, so a click that returns
                    // early still counts as the selection, and further clicks on that row are
                    // ignored until another child or a group is clicked.
                    if (mSelectPos != pos) {
                        mSelectPos = pos;

                        // Storage switching: the _54 row selects device 0 only if SD capacity is
                        // nonzero and SD is not already current, and the _55 row selects device 1
                        // only if eMMC capacity is nonzero and SD is current. An early return also
                        // skips the RxBus post and the callbacks.
                        if (child1.getItemName().equals(activity.getString(R.string.AP03_CameraSetting_54))){
                            if (CameraManager.getInstance().getSDAllCapacity()==0){
                                return;
                            }
                            if (CameraManager.getInstance().getDeviceCurrentStorageTypeSD()){
                                return;
                            }
                            CameraManager.getInstance().setCurrentStorageDevice(0);
                            LogUtils.d("s_camera", " setCurrentStorageDevice  0  ");
                        }else if (child1.getItemName().equals(activity.getString(R.string.AP03_DV_CameraSetting_55))){
                            if (CameraManager.getInstance().getEmmcAllCapacity() == 0){
                                return;
                            }
                            if (!CameraManager.getInstance().getDeviceCurrentStorageTypeSD()){
                                return;
                            }
                            CameraManager.getInstance().setCurrentStorageDevice(1);
                            LogUtils.d("s_camera", " setCurrentStorageDevice  1  ");
                        }
                        // The SparseArray holds two entries: the key mLastPos (the expanded
                        // group's position) maps to the child's image resource, and the clicked
                        // position maps to its name. Subscribers to
                        // CAMERA_GENERAL_SETTING_DATA_CHANGE receive it only for children whose
                        // modeType is nonzero.
                        if (child1.getModeType() != 0) {
                            SparseArray positionArray = new SparseArray<>(2);
                            positionArray.put(mLastPos, child1.getImage());
                            positionArray.put(pos, child1.getItemName());
                            RxBus.get().post(RxBusConstant.CAMERA_GENERAL_SETTING_DATA_CHANGE, positionArray);
                        }

                        // Options are dispatched by name. Only the _49 row also checks modeType: 1
                        // calls showNone and 0 calls onCloseAF, the latter without any RxBus post
                        // because modeType is 0. The "50Hz" and "60Hz" rows are matched by literal
                        // text.
                        if (gridAndDiagonalCallBack != null) {
                            if (child1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_49))) {
                                if (child1.getModeType() == 1) {
                                    gridAndDiagonalCallBack.showNone();
                                } else if (child1.getModeType() == 0) {
                                    gridAndDiagonalCallBack.onCloseAF();
                                }
                            } else if (child1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_51))) {
                                gridAndDiagonalCallBack.showGrid();
                            } else if (child1.getItemName().equals(activity.getResources().getString(R.string.AP03_CameraSetting_52))) {
                                gridAndDiagonalCallBack.showGridAndDiagonal();
                            } else if (child1.getItemName().equals("50Hz")) {
                                gridAndDiagonalCallBack.onSwitch50();
                            } else if (child1.getItemName().equals("60Hz")) {
                                gridAndDiagonalCallBack.onSwitch60();
                            }
                        }

                    }
                });
                break;

        }
    }

    /**
     * Every branch sets enabled state, alpha and name colour together, so a recycled view never
     * keeps the previous row's look. Both toggle_button and item_name must exist in the layout,
     * because the lookups are used without null checks. Disabled rows use alpha 0.4 and
     * white_alpha_60.
     */
    private void disableItemClick(BaseViewHolder helper, int itemPosition) {
        View toggleButton = helper.itemView.findViewById(R.id.toggle_button);
        TextView item_name = (TextView) helper.itemView.findViewById(R.id.item_name);
        // Position 0 is disabled while getCameraCurrentStatus() returns 0.
        if (itemPosition == 0) {
            if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
                toggleButton.setEnabled(false);
                toggleButton.setAlpha(0.4f);
                item_name.setTextColor(mContext.getResources().getColor(R.color.white_alpha_60));
            } else {
                toggleButton.setEnabled(true);
                toggleButton.setAlpha(1f);
                item_name.setTextColor(mContext.getResources().getColor(R.color.white));
            }

         }else if (itemPosition ==1 ) {

            int currentStatus = CameraManager.getInstance().getCameraCurrentStatus();
            LogUtils.d("cameraCurrentStatus = " + currentStatus);
            if (currentStatus == 0) {
                toggleButton.setEnabled(false);
                toggleButton.setAlpha(0.4f);
                item_name.setTextColor(mContext.getResources().getColor(R.color.white_alpha_60));

            } else {
                int audioState = CameraManager.getInstance().getCameraAudioState();
                if (audioState == 0){
                    toggleButton.setEnabled(false);
                    toggleButton.setAlpha(0.4f);
                    item_name.setTextColor(mContext.getResources().getColor(R.color.white_alpha_60));
                }else {
                    toggleButton.setEnabled(true);
                    toggleButton.setAlpha(1f);
                    item_name.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }

        } else if (itemPosition == 4) {
            int currentStatus = CameraManager.getInstance().getCameraCurrentStatus();
            if (currentStatus == 0) {
                toggleButton.setEnabled(true);
                toggleButton.setAlpha(1f);
                item_name.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                toggleButton.setEnabled(false);
                toggleButton.setAlpha(0.4f);
                item_name.setTextColor(mContext.getResources().getColor(R.color.white_alpha_60));
            }

        }else {
            toggleButton.setEnabled(true);
            toggleButton.setAlpha(1f);
            item_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * The field is read at click time, so replacing or clearing the listener takes effect for rows
     * that are already bound.
     */
    public void setCheckedChangeListener(CheckedChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

    /**
     * Only onVideoSound, onNoiseReduction, onSavePictureOriginal, onHeadlights and onWaterMark are
     * called from this adapter; in each, check is the stored state from before the click.
     */
    public interface CheckedChangeListener {
        void onVideoSound(ToggleButton view, boolean check);

        void onHistogramChange(ToggleButton view, boolean check);

        void onMirrorReverse(ToggleButton view, boolean check);

        void onHeadlights(ToggleButton view, boolean check);

        void onWaterMark(ToggleButton view, boolean check);

        void onGestureControl(ToggleButton view, boolean check);

        void onNoiseReduction(ToggleButton view, boolean check);

        void onSavePictureOriginal(ToggleButton view, boolean check);
    }

    /**
     * Called from child-row clicks after the storage checks pass, chosen by matching the child's
     * displayed name.
     */
    public interface GridAndDiagonalCallBack {
        void showNone();

        void showGrid();

        void showGridAndDiagonal();

        void onSwitch50();

        void onSwitch60();

        void onCloseAF();
    }

    /**
     * A null callback lets child clicks still switch storage and post to RxBus, but skips the name
     * dispatch.
     */
    public void setGridAndDiagonalCallBack(GridAndDiagonalCallBack gridAndDiagonalCallBack) {
        this.gridAndDiagonalCallBack = gridAndDiagonalCallBack;
    }

    public void setShowDialogCallBack(ShowDialogCallBack showDialogCallBack) {
        this.showDialogCallBack = showDialogCallBack;
    }

    /**
     * Called from text-row clicks chosen by name; with no callback set, those clicks do nothing.
     */
    public interface ShowDialogCallBack {
        void showResetCamera();

        void showFormatSdCard();

        void showFormatEmmc();
    }
}
