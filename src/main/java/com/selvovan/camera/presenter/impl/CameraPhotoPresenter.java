/*
 * Keeps the cached rows of the photo settings list in step with two event sources. The RxBus
 * handlers run when the user picks an option, and the CameraManager callbacks run after the camera
 * applies a setting. Each handler works out the child index of the chosen row, updates the group's
 * icon or shown value through the model, marks just that child selected, and asks the view to
 * refresh. The handlers index mData directly, so getCameraPhotoData must have loaded it first.
 * setListener must run before removeListeners, because only setListener assigns cameraManager.
 */
package com.selvovan.camera.presenter.impl;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraPhotoChild4;
import com.selvovan.camera.model.bean.CameraPhotoChildAebChild;
import com.selvovan.camera.model.bean.CameraPhotoChildChild;
import com.selvovan.camera.model.bean.CameraPhotoGroup1;
import com.selvovan.camera.model.bean.CameraPhotoGroup2;
import com.selvovan.camera.model.bean.CameraPhotoGroup3;
import com.selvovan.camera.model.bean.CameraPhotoGroup4;
import com.selvovan.camera.model.bean.CameraPhotoTimedShotChild;
import com.selvovan.camera.model.impl.CameraPhotoModel;
import com.selvovan.camera.presenter.ICameraPhotoPresenter;
import com.selvovan.camera.ui.view.ICameraPhotoView;

import java.util.List;

/**
 * Camera界面： 拍照参数设置列表的 Presenter
 */
public class CameraPhotoPresenter extends BasePresenter<ICameraPhotoView, CameraPhotoModel> implements ICameraPhotoPresenter, CameraListener.CameraSetCaptureModeListener, CameraListener.CameraSetWhiteBalanceListener, CameraListener.CameraResolutionChangeListener, CameraListener.CameraNotifySetPhotoFileFormatListener, CameraListener.CameraSetPhotoStyleListener, CameraListener.CameraSetLuminanceListener, CameraListener.CameraSetContrastListener, CameraListener.CameraSetSaturationListener, CameraListener.CameraNotifyOnGetPhotoStyleListener {
    /**
     * Flat list of group rows shared with the view's adapter; handlers expect the photo mode group
     * at position 0, resolution at 1, white balance at 3, style at 4, and the file format group at
     * 2 or else 7.
     */
    private List<MultiItemEntity> mData;
    /**
     * Assigned only in setListener; removeListeners relies on that having happened.
     */
    private CameraManager cameraManager;

    /**
     * Registers this presenter on the CameraManager singleton for nine callback types;
     * removeListeners unregisters the same nine, so the two should be called as a pair.
     */
    public void setListener() {
        cameraManager = CameraManager.getInstance();
        cameraManager.addCameraSetCaptureModeListener(this);
        cameraManager.addCameraSetWhiteBalanceListener(this);
        cameraManager.addCameraResolutionChangeListener(this);
        cameraManager.addCameraNotifySetPhotoFileFormatListener(this);
        cameraManager.addCameraSetPhotoStyleListener(this);
        cameraManager.addCameraSetLuminanceListener(this);
        cameraManager.addCameraSetContrastListener(this);
        cameraManager.addCameraSetSaturationListener(this);
        cameraManager.addCameraOnGetPhotoStyleListener(this);
    }

    /**
     * Unregisters each listener added in setListener, so the manager stops calling into this
     * presenter after its view is gone.
     */
    public void removeListeners() {
        cameraManager.removeCameraSetCaptureModeListener(this);
        cameraManager.removeCameraSetWhiteBalanceListener(this);
        cameraManager.removeCameraResolutionChangeListener(this);
        cameraManager.removeCameraNotifySetPhotoFileFormatListener(this);
        cameraManager.removeCameraSetPhotoStyleListener(this);
        cameraManager.removeCameraSetLuminanceListener(this);
        cameraManager.removeCameraSetContrastListener(this);
        cameraManager.removeCameraSetSaturationListener(this);
        cameraManager.removeCameraOnGetPhotoStyleListener(this);
    }

    @Override
    public List<MultiItemEntity> getCameraPhotoData() {
        // Loaded from the model once; later calls return the same list, so the changes the
        // handlers make are what the adapter shows.
        if (mData == null) {
            mData = mMvpModel.getCameraPhotoData();
        }
        return mData;
    }

    /**
     * @param sparseObjects key :当前组件的位置，Value：为 ddl 选中的item的值 value[0] 为二级自定义条目的 title
     */
    @Subscribe(code = RxBusConstant.CAMERA_PHOTO_MODE_LEVEL3_DATA_CHANGE)
    public void photoModeLevel3Change(SparseArray<Object> sparseObjects) {
        if (sparseObjects != null) {
            // SparseArray keeps keys in ascending order, so key 0 is the group's flat position and
            // key 1 is the flat position of the chosen third-level row; value 1 is the flat
            // position of that row's parent.
            int keyLevel1 = sparseObjects.keyAt(0);
            int index2 = sparseObjects.keyAt(1);
            int index3 = (int) sparseObjects.valueAt(1);

            // Turns the flat position into an index inside the parent, e.g. parent at 4 and chosen
            // row at 7 gives 7 - 4 - 1 = 2.
            int index = index2 - index3 - 1;
            String value2Title = (String) sparseObjects.valueAt(0);
            CameraPhotoGroup4 item = (CameraPhotoGroup4) mData.get(keyLevel1);
            // The group icon is chosen by the title of the chosen second-level entry, passed in
            // value 0.
            item.setImageResId(mMvpModel.getPhotoModeChildSelectPic(value2Title));

            // Same offset rule one level up: group at 0 and parent at 4 gives sub item 3.
            CameraPhotoChild4 child = item.getSubItem(index3 - keyLevel1 - 1);
            // Only timed-shot and plain child rows change their selection; rows of any other type
            // keep their state.
            for (int i = 0; i < child.getSubItems().size(); i++) {
                if (child.getSubItem(i) instanceof CameraPhotoTimedShotChild) {
                    ((CameraPhotoTimedShotChild) child.getSubItem(i)).setSelect(i == index ? true : false);
                } else if (child.getSubItem(i) instanceof CameraPhotoChildChild) {
                    ((CameraPhotoChildChild) child.getSubItem(i)).setSelect(i == index ? true : false);
                }
            }
            mMvpView.notifyAdapter();
        }
    }

    /**
     * @param sparseObjects key :当前组件的位置，Value：为 ddl 选中的item的值 value[0] 为二级自定义条目的 title
     */
    @Subscribe(code = RxBusConstant.CAMERA_PHOTO_FORMAT_DATA_CHANGE)
    public void photoSizeChange(SparseArray<Object> sparseObjects) {
        if (sparseObjects != null) {
            int keyLevel1 = sparseObjects.keyAt(0);
            // Child index from flat positions, e.g. group at 1 and chosen row at 4 gives index 2.
            int index = sparseObjects.keyAt(1) - keyLevel1 - 1;
            String value = (String) sparseObjects.valueAt(0);
            CameraPhotoGroup2 item = (CameraPhotoGroup2) mData.get(keyLevel1);

            // Only the group at position 1 shows the chosen value as its text; other groups change
            // only their selection.
            if (keyLevel1 == 1) {
                item.setItemValue(value);
            }

            for (int i = 0; i < item.getSubItems().size(); i++) {
                if (i == index) {
                    item.getSubItem(i).setSelect(true);
                } else {
                    item.getSubItem(i).setSelect(false);
                }
            }
            mMvpView.notifyAdapter();
        }

    }


    /**
     * @param sparseObjects key :当前组件的位置，Value：为正常拍照 的index
     */
    @Subscribe(code = RxBusConstant.CAMERA_PHOTO_MODE_DATA_CHANGE)
    public void photoModeChange(SparseIntArray sparseObjects) {
        if (sparseObjects != null) {
            // Only the first entry is read: its key is the group position and its value is the
            // flat position of the chosen row.
            int key = sparseObjects.keyAt(0);
            int index = sparseObjects.valueAt(0) - key - 1;
            CameraPhotoGroup4 item = (CameraPhotoGroup4) mData.get(key);
            // Only the photo mode group at position 0 gets a new icon, picked by the child index.
            if (key == 0) {
                item.setImageResId(mMvpModel.getPhotoModelSelectPic(index));
            }

            for (int i = 0; i < item.getSubItems().size(); i++) {
                if (i == index) {
                    item.getSubItem(i).setSelect(true);
                } else {
                    item.getSubItem(i).setSelect(false);
                }
            }
            mMvpView.notifyAdapter();
        }


    }

    /**
     * @param sparseObjects key :当前组件的位置，Value：为选中条目的值
     */
    @Subscribe(code = RxBusConstant.CAMERA_PHOTO_SETTING_DATA_CHANGE)
    public void photoDataChange(SparseArray<String> sparseObjects) {
        if (sparseObjects != null) {
            // Key 0 is the group position and key 1 the chosen row; both values are strings from
            // the chosen option.
            int keyLevel1 = sparseObjects.keyAt(0);
            int index2 = sparseObjects.keyAt(1);
            String value1 = sparseObjects.valueAt(0);
            String value2 = sparseObjects.valueAt(1);

            // e.g. group at 3 and chosen row at 6 gives index 2.
            int index = index2 - keyLevel1 - 1;
            CameraPhotoGroup1 item = (CameraPhotoGroup1) mData.get(keyLevel1);

            // Position 3 swaps its icon, position 2 shows the first value and position 5 shows the
            // second; any other position only updates its selection.
            if (keyLevel1 == 3) {
                item.setImageResId(mMvpModel.getWhiteBlackSelectPic(index));
            } else if (keyLevel1 == 2) {
                item.setItemValue(value1);
            } else if (keyLevel1 == 5) {
                item.setItemValue(value2);
            }
            for (int i = 0; i < item.getSubItems().size(); i++) {
                if (i == index) {
                    item.getSubItem(i).setSelect(true);
                } else {
                    item.getSubItem(i).setSelect(false);
                }
            }
            mMvpView.notifyAdapter();
        }

    }

    @Override
    public void onSetCaptureMode(String result) {
        Logger.t("destroy").w("result " + result);
        // The result string is passed on, and updatePhotoMode selects rows only when it is "0".
        updatePhotoMode(result);
    }

    @Override
    public void onSetWhiteBalance(String result) {
        // 大于 5 的白平衡类型统一归到第 6 项
        int index = CameraManager.getInstance().getWbType();
        // e.g. a white balance type of 9 becomes index 6, and row 6 is then labelled "9".
        if (index > 5) {
            index = 6;
        }
        // If position 3 holds another row type, the callback changes nothing and posts no event.
        if (mData.get(3) instanceof CameraPhotoGroup1) {
            CameraPhotoGroup1 item = (CameraPhotoGroup1) mData.get(3);
            item.setImageResId(mMvpModel.getWhiteBlackSelectPic(index));

            for (int i = 0; i < item.getSubItems().size(); i++) {
                // A row is selected only when the camera reported "0"; on any other result every
                // row is cleared.
                item.getSubItem(i).setSelect(result.equals("0") && i == index);
                if (index == 6 && i == 6) {
                    item.getSubItem(i).setItemName(String.valueOf(CameraManager.getInstance().getWbType()));
                }
            }
            mMvpView.notifyAdapter();
            // Posted after the list refresh so other screens redraw with the new white balance.
            RxBus.get().post(RxBusConstant.UPDATE_CAMERA_VIEW);
        }
    }

    @Override
    public void onVideoResolutionChange(String result) {
        // Forwarded only while a view is attached; this callback does not touch the cached list.
        if (mMvpView != null) {
            mMvpView.onVideoResolutionChange(result);
        }
    }

    @Override
    public void onPhotoResolutionChange(String result) {
        //根据回调的索引值锁定某个索引
        int index = CameraManager.getInstance().getCameraPhotoSize();
        if (mData.get(1) instanceof CameraPhotoGroup2) {
            CameraPhotoGroup2 item = ((CameraPhotoGroup2) mData.get(1));
            if (mMvpModel != null) {
                item.setItemValue(mMvpModel.getPhotoResolution(index));

                // The result "0x105" selects the current index just as success does; for any other
                // result, selection needs "0".
                if (!TextUtils.isEmpty(result) && result.equals("0x105")) {
                    for (int i = 0; i < item.getSubItems().size(); i++) {
                        item.getSubItem(i).setSelect(i == index ? true : false);
                    }
                } else {
                    for (int i = 0; i < item.getSubItems().size(); i++) {
                        item.getSubItem(i).setSelect(result.equals("0") && i == index);
                    }
                }
                mMvpView.notifyAdapter();
            }
        }
    }

    @Override
    public void setPhotoFileFormat(String result) {
        // Any result other than "0" returns before the list or the camera view is touched.
        if (!result.equals("0")) {
            return;
        }
        RxBus.get().post(RxBusConstant.UPDATE_CAMERA_VIEW);
        int index = CameraManager.getInstance().getPhotoFormatType();
        MultiItemEntity entity;
        // The format group is looked for at position 2 and, if that position holds another type,
        // at position 7.
        entity = mData.get(2);
        if (!(entity instanceof CameraPhotoGroup1)) {
            entity = mData.get(7);
        }
        if (entity instanceof CameraPhotoGroup1) {
            CameraPhotoGroup1 item = (CameraPhotoGroup1) entity;
            ((CameraPhotoGroup1) entity).setItemValue(mMvpModel.getPhotoFormat(index));

            for (int i = 0; i < item.getSubItems().size(); i++) {
                item.getSubItem(i).setSelect(result.equals("0") && i == index);
            }
            mMvpView.notifyAdapter();
        }
    }

    //照片类型
    @Override
    public void onSetPhotoStyle(String result) {
        int index = CameraManager.getInstance().getStyleMode();
        // Updates the shown style name, then passes the result and index to the view before the
        // refresh.
        if (mData.get(4) instanceof CameraPhotoGroup3) {
            CameraPhotoGroup3 item = (CameraPhotoGroup3) mData.get(4);
            item.setItemValue(mMvpModel.getPhotoStyleMode(index));
            mMvpView.onSetPhotoStyle(result, index);
            mMvpView.notifyAdapter();
        }
    }

    @Override
    public void onSetLuminance(String result) {
        // Returns without notifying the view when the model is null.
        if (mMvpModel == null) {
            return;
        }
        mMvpView.onSetLuminance(result);
    }

    @Override
    public void onSetContrast(String result) {
        // Same model check as onSetLuminance, then the result goes to the view unchanged.
        if (mMvpModel == null) {
            return;
        }
        mMvpView.onSetContrast(result);
    }

    @Override
    public void onSetSaturation(String result) {
        // Same model check as onSetLuminance, then the result goes to the view unchanged.
        if (mMvpModel == null) {
            return;
        }
        mMvpView.onSetSaturation(result);
    }

    @Override
    public void onGetPhotoStyle() {
        // When the model is present, asks the view to read the custom style values.
        if (mMvpModel == null) {
            return;
        }
        mMvpView.onGetCustomStyleValue();
    }

    /**
     * 根据当前拍照模式更新拍照模式图标及各条目的选中状态
     */
    public void updatePhotoMode(String result) {
        // Types 2, 3 and 4 carry a second value (shot count, AEB value, timing); every other type
        // uses 0.
        int type = CameraManager.getInstance().getPhotoGraphType();
        int value = 0;
        if (type == 2) {
            value = CameraManager.getInstance().getMultipleShotsNum();
        } else if (type == 3) {
            value = CameraManager.getInstance().getAebValue();
        } else if (type == 4) {
            value = CameraManager.getInstance().getTimingTime();
        }
        LogUtils.e("n_camera", "type = " + type + "  updatePhotoMode() ...value=" + value);
        // Position 0 is cast without a type check, so the photo mode group must sit there.
        CameraPhotoGroup4 item = (CameraPhotoGroup4) mData.get(0);
        if (mMvpModel != null) {
            item.setImageResId(mMvpModel.getPhotoModelSelectPic(type, value));

            for (int i = 0; i < item.getSubItems().size(); i++) {
                // The child row at the index equal to the mode type is selected, and only when the
                // result is "0".
                item.getSubItem(i).setSelect((i == type && result.equals("0")) ? true : false);
                if (type == 2 || type == 4 || type == 3) {
                    switch (type) {
                        case 2:
                        case 3:
                        case 4:
                            // For types 2 to 4 the child at index type is that mode's expandable
                            // row; the model maps the mode's value to the index of the option to
                            // select within it.
                            CameraPhotoChild4 child = item.getSubItem(type);
                            for (int j = 0; j < child.getSubItems().size(); j++) {
                                //当前处于选中状态并且时允许更新 且选中序列值 与子选中的索引值相等时马上设置 child 选中状态
                                if (child.getSubItem(j) instanceof CameraPhotoTimedShotChild) {
                                    ((CameraPhotoTimedShotChild) child.getSubItem(j)).setSelect(result.equals("0") && j == mMvpModel.getPhotoModeChildSelectIndex(type, value) ? true : false);
                                } else if (child.getSubItem(j) instanceof CameraPhotoChildChild) {
                                    ((CameraPhotoChildChild) child.getSubItem(j)).setSelect(result.equals("0") && j == mMvpModel.getPhotoModeChildSelectIndex(type, value) ? true : false);
                                } else if (child.getSubItem(j) instanceof CameraPhotoChildAebChild) {
                                    ((CameraPhotoChildAebChild) child.getSubItem(j)).setSelect(result.equals("0") && j == mMvpModel.getPhotoModeChildSelectIndex(type, value) ? true : false);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Refresh first, then post the icon event, then the capture mode event, so listeners
            // see the updated list.
            mMvpView.notifyAdapter();
            updatePhotoIcon(result);
            RxBus.get().post(RxBusConstant.UPDATE_CAMERA_CAPTURE_MODE);
        }
    }

    /**
     * 更新拍照图标
     *
     * @param result 0：成功
     */
    public void updatePhotoIcon(String result) {
        // Derives type and value with the same rule as updatePhotoMode, because each method reads
        // the manager on its own.
        int type = CameraManager.getInstance().getPhotoGraphType();
        int value = 0;
        if (type == 2) {
            value = CameraManager.getInstance().getMultipleShotsNum();
        } else if (type == 3) {
            value = CameraManager.getInstance().getAebValue();
        } else if (type == 4) {
            value = CameraManager.getInstance().getTimingTime();
        }
        // Only on success is an event posted: key 0 holds the icon to show and key 1 the handle
        // icon, both from the model.
        if (result.equals("0")) {
            SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(0, mMvpModel.getNeedShowPhotoModeIcon(type, value));
            sparseIntArray.put(1, mMvpModel.getHandlePhotoModeIcon(type, value));
            RxBus.get().post(RxBusConstant.PHOTO_MODE_CHANGE_SUCCESS, sparseIntArray);
        }
    }
}
