/*
 * Drives a three-level expandable list of camera photo settings: group rows open child rows, some
 * child rows open a further level, and taps are turned into CameraManager calls. convert binds
 * each row by its item type and attaches a click listener. Group and child rows toggle through
 * expand and level3Expand, which keep the positions and child counts of the open rows in shared
 * fields so later toggles can shift their target position. The style and custom white-balance
 * panels register inner views for child clicks, and onItemChildClick relies on mViewHolder, mView,
 * mText and mSelectText left by binding and earlier clicks. Many handlers pick the setting from
 * the adapter position, so they assume a fixed row order.
 */
package com.selvovan.camera.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraPhotoChild1;
import com.selvovan.camera.model.bean.CameraPhotoChild2;
import com.selvovan.camera.model.bean.CameraPhotoChild3;
import com.selvovan.camera.model.bean.CameraPhotoChild4;
import com.selvovan.camera.model.bean.CameraPhotoChildAebChild;
import com.selvovan.camera.model.bean.CameraPhotoChildChild;
import com.selvovan.camera.model.bean.CameraPhotoGroup1;
import com.selvovan.camera.model.bean.CameraPhotoGroup2;
import com.selvovan.camera.model.bean.CameraPhotoGroup3;
import com.selvovan.camera.model.bean.CameraPhotoGroup4;
import com.selvovan.camera.model.bean.CameraPhotoTimedShotChild;
import com.selvovan.livestreaming.LiveStreaming;

import java.util.List;

/**
 * Acts as its own child-click listener, so every view registered with addOnClickListener during
 * binding reports to onItemChildClick below.
 */
public class CameraPhotoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * item的类型
     */
    public static final int CAMERA_PHOTO_LEVEL0_TYPE1 = 0;
    /**
     * Group (level 0) types are 0 to 3, child (level 1) types are 4 to 7 and third-level (level 2)
     * types are 8 to 11; the constructor maps each value to a layout.
     */
    public static final int CAMERA_PHOTO_LEVEL0_TYPE2 = 1;
    public static final int CAMERA_PHOTO_LEVEL0_TYPE3 = 2;
    public static final int CAMERA_PHOTO_LEVEL0_TYPE4 = 3;
    public static final int CAMERA_PHOTO_LEVEL1_TYPE1 = 4;
    public static final int CAMERA_PHOTO_LEVEL1_TYPE2 = 5;
    public static final int CAMERA_PHOTO_LEVEL1_TYPE3 = 6;
    public static final int CAMERA_PHOTO_LEVEL1_TYPE4 = 7;

    public static final int CAMERA_PHOTO_LEVEL2_TYPE1 = 8;
    public static final int CAMERA_PHOTO_LEVEL2_TYPE2 = 9;
    public static final int CAMERA_PHOTO_LEVEL2_TYPE3 = 10;
    public static final int CAMERA_PHOTO_LEVEL2_TYPE4 = 11;

    /**
     * Kept beside the base class's own list because expandSelectedItem indexes it directly;
     * setData updates both.
     */
    private List<MultiItemEntity> mData;
    /**
     * Adapter position of the group that is currently open, already shifted for rows removed
     * before it; -1 means no group is open.
     */
    private int mLastPos = -1;
    private int mSelectIndex;
    /**
     * Number of third-level rows currently shown; expand subtracts it together with mChildCount
     * when shifting positions.
     */
    private int mLevel3Count;
    private int mSelectCount;
    /**
     * Number of child rows under the open group, set when it opens and zeroed when it closes.
     */
    private int mChildCount;
    /**
     * One shared MATCH_PARENT by WRAP_CONTENT params object that convert applies to the level-1
     * rows.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Position of the child row whose third level is open; 0 is used as "none open", and expand
     * closes it before toggling any group.
     */
    private int mExpandLevel3Pos;

    /**
     * Chooses which value the style plus and minus buttons change: 0 luminance (labelled
     * sharpness), 1 contrast, 2 saturation.
     */
    private int styleType = -1;
    private CameraManager cameraManager;
    /**
     * Last holder bound for the style or custom white-balance panel; setCustomBtnStatus does
     * nothing while it is null.
     */
    private BaseViewHolder mViewHolder;
    /**
     * Style option layout that currently carries the blue highlight, so the next choice can clear
     * it.
     */
    private View mView;
    /**
     * Value TextView that the style plus and minus buttons read and rewrite; it must be set by a
     * click on the custom layout or a value field first.
     */
    private TextView mText;
    /**
     * Custom value field currently marked selected, or null when none is.
     */
    private TextView mSelectText;
    /**
     * When true, the resolution row at position 2 is drawn at 0.4 alpha and its clicks are
     * ignored.
     */
    private boolean isFollowOpen = false;


    public CameraPhotoAdapter(List<MultiItemEntity> data) {
        super(data);
        mData = data;
        // All four group types share one layout, while the timed-shot and AEB third-level types
        // share another; convert fills them differently by type.
        addItemType(CAMERA_PHOTO_LEVEL0_TYPE1, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(CAMERA_PHOTO_LEVEL0_TYPE2, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(CAMERA_PHOTO_LEVEL0_TYPE3, R.layout.aircraft_left_text_right_text_and_arrow);//风格
        addItemType(CAMERA_PHOTO_LEVEL0_TYPE4, R.layout.aircraft_left_text_right_text_and_arrow);
        addItemType(CAMERA_PHOTO_LEVEL1_TYPE1, R.layout.aircraft_left_image_text);
        addItemType(CAMERA_PHOTO_LEVEL1_TYPE2, R.layout.aircraft_left_text_right_text);
        addItemType(CAMERA_PHOTO_LEVEL1_TYPE3, R.layout.aircraft_photo_style_layout);//风格
        addItemType(CAMERA_PHOTO_LEVEL1_TYPE4,  R.layout.aircraft_left_image_text);//拍照模式
        addItemType(CAMERA_PHOTO_LEVEL2_TYPE1, R.layout.aircraft_photo_white_black_custom );//白平衡自定义
        addItemType(CAMERA_PHOTO_LEVEL2_TYPE2, R.layout.aircraft_photo_mode_level3);
        addItemType(CAMERA_PHOTO_LEVEL2_TYPE3, R.layout.aircraft_photo_mode_timed_shot);//定时拍摄
        addItemType(CAMERA_PHOTO_LEVEL2_TYPE4, R.layout.aircraft_photo_mode_timed_shot);//包围曝光
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Registering here routes every addOnClickListener view from the style and white-balance
        // panels to onItemChildClick.
        setOnItemChildClickListener(this);
        cameraManager = CameraManager.getInstance();
    }

    /**
     * Rebinds every row because convert reads the flag only while binding the resolution rows.
     */
    public void setFollowOpen(boolean followOpen) {
        isFollowOpen = followOpen;
        notifyDataSetChanged();

    }

    public void setPhotoStyle(int styleType){

    }

    /**
     * The cast requires a CameraPhotoGroup2 at that position in mData, or it throws
     * ClassCastException; opening it goes through the same position bookkeeping as a tap.
     */
    public void expandSelectedItem(int position) {
        CameraPhotoGroup2 groups = (CameraPhotoGroup2) mData.get(position);
        expand(groups, position);  //展开/收起子项

    }



    /**
     * Branches on item type; each branch binds text, images and the selected background, then sets
     * a fresh click listener on the row. Listeners read getAdapterPosition at click time instead
     * of capturing it, because opening or closing groups shifts rows after binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int viewType = item.getItemType();
        //一级
        if(viewType == CAMERA_PHOTO_LEVEL0_TYPE4) {
            CameraPhotoGroup4 groups1 = (CameraPhotoGroup4) item;
            helper.setText(R.id.item_name, groups1.getItemName())
                    .setBackgroundRes(R.id.item_value, ((CameraPhotoGroup4) item).getImageResId())
                    .setImageResource(R.id.image_arrow, groups1.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
            helper.itemView.setOnClickListener(v ->{
                int pos = helper.getAdapterPosition();
                expand(groups1, pos);  //展开/收起子项
            });

        }else if(viewType == CAMERA_PHOTO_LEVEL0_TYPE1){
            CameraPhotoGroup1 groups2 = (CameraPhotoGroup1) item;
            helper.setText(R.id.item_name, groups2.getItemName())
                    .setText(R.id.item_value, groups2.getItemValue())
                    .setImageResource(R.id.image_arrow, groups2.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow)
                    .setBackgroundRes(R.id.item_value,groups2.getImageResId());

            helper.itemView.setOnClickListener(v ->{
                int pos = helper.getAdapterPosition();
                expand(groups2, pos);  //展开/收起子项
            });
        }else if(viewType == 1){
            CameraPhotoGroup2 groups3 = (CameraPhotoGroup2) item;
            helper.setText(R.id.item_name, groups3.getItemName())
                    .setText(R.id.item_value, groups3.getItemValue())
                    .setBackgroundRes(R.id.item_value, ((CameraPhotoGroup2) item).getImageResId())
                    .setImageResource(R.id.image_arrow, groups3.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
            helper.itemView.setOnClickListener(v ->{
                int pos = helper.getAdapterPosition();
                LogUtils.d("p_camera","照片尺寸1==>"+pos);
                expand(groups3, pos);  //展开/收起子项
            });
        }else if(viewType == CAMERA_PHOTO_LEVEL0_TYPE3){//风格
            CameraPhotoGroup3 groups4 = (CameraPhotoGroup3) item;
            helper.setText(R.id.item_name, groups4.getItemName())
                    .setText(R.id.item_value, groups4.getItemValue())
                    .setImageResource(R.id.image_arrow, groups4.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
            helper.itemView.setOnClickListener(v ->{
                int pos = helper.getAdapterPosition();
                LogUtils.d("p_camera","点击 风格 pos="+pos);
                expand(groups4, pos);  //展开/收起子项
            });
        }
        //二级
        else if(viewType == CAMERA_PHOTO_LEVEL1_TYPE1){
            helper.itemView.setLayoutParams(mLayoutParams);
            CameraPhotoChild1 photoChild1 = (CameraPhotoChild1) item;
            helper.setText(R.id.item_name, photoChild1.getItemName())
                    .setText(R.id.item_image, photoChild1.getItemImage())
                    .setBackgroundRes(R.id.item_image, photoChild1.getImageResId())
                    .setBackgroundRes(R.id.item_layout, photoChild1.isSelect() ? R.color.blue :android.R.color.transparent );
            helper.itemView.setOnClickListener(v ->{
                String itemImage = photoChild1.getItemImage();
                int pos = helper.getAdapterPosition();
                // The row's third level is toggled before any setting is sent, so a row with sub
                // items both opens and applies its value.
                level3Expand(photoChild1, pos);
                if (TextUtils.isEmpty(itemImage)) {
                    //执行的白平衡
                    int wbValue = pos - 4 ;
                    LogUtils.d("s_camera","..set 白平衡 ---> pos= "+ pos + " ---> wbValue="+wbValue);
                    cameraManager.setWhiteBalance(wbValue);
                } else {
                    //照片格式
                    if (pos == 3) {
                        if (CameraManager.getInstance().getPhotoGraphType()==1){
                            ToastUtils.shortToast(mContext.getResources().getString(R.string.AP03_CameraSetting_77));
                            return;
                        }
                        cameraManager.setPhotoFileFormat(0);
                        LogUtils.d("s_camera","  ...  0   照片格式==> pos= "+ pos);
                    }else if (pos == 4) {
                        cameraManager.setPhotoFileFormat(1);
                        LogUtils.d("s_camera"," ...   1照片格式==> pos="+ pos);
                    }else if (pos == 5){
                        if (CameraManager.getInstance().getPhotoGraphType()==1){
                            ToastUtils.shortToast(mContext.getResources().getString(R.string.AP03_CameraSetting_77));
                            return;
                        }
                        cameraManager.setPhotoFileFormat(2);
                        LogUtils.d("s_camera","  ...2   照片格式==> pos="+ pos);
                    }
                }
            });

        }
        else if(viewType == CAMERA_PHOTO_LEVEL1_TYPE2){//照片分辨率
            helper.itemView.setLayoutParams(mLayoutParams);
            CameraPhotoChild2 photoChild2 = (CameraPhotoChild2) item;
            helper.setText(R.id.item_name, photoChild2.getItemName())
                    .setText(R.id.item_value, photoChild2.getItemValue())
                    .setBackgroundRes(R.id.item_layout,photoChild2.isSelect() ? R.color.blue : 0);

            // Position is read at bind time only to choose the dimmed or normal alpha; the click
            // handler reads it again.
            int position = helper.getAdapterPosition();
            if(isFollowOpen && position ==2){
                helper.setAlpha(R.id.item_name,0.4f);
                helper.setAlpha(R.id.item_value,0.4f);
            }else{
                helper.setAlpha(R.id.item_name,1);
                helper.setAlpha(R.id.item_value,1);
            }

            helper.itemView.setOnClickListener(v ->{
                // Resolution changes are refused with a toast while a live stream is running.
                if(LiveStreaming.getInstance().isLiveRunning()){
                    ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_41_1);
                    return;
                }
                int pos = helper.getAdapterPosition();
                // Position 2 sends resolution 0 unless the follow flag is set, position 3 sends
                // resolution 1, and any other position sends nothing.
                if (pos == 2) {
                    if (isFollowOpen) {
                        return;
                    }
                    cameraManager.setPhotoResolution(0);
                    LogUtils.d("camera_check","  set   设置 setPhotoResolution= "+" resolution=0");
                }else if (pos == 3) {
                    cameraManager.setPhotoResolution(1);
                    LogUtils.d("camera_check","  set   设置 setPhotoResolution= "+" resolution=1");
                }

            });
        }
        else if(viewType == CAMERA_PHOTO_LEVEL1_TYPE3){//风格
            // The whole style panel is one row; its inner views are handled in onItemChildClick.
            initSytleItemStatus(helper,(CameraPhotoChild3)item);

        }
        else if(viewType == CAMERA_PHOTO_LEVEL1_TYPE4){//拍照模式

            helper.itemView.setLayoutParams(mLayoutParams);
            CameraPhotoChild4 photoChild4 = (CameraPhotoChild4) item;
            helper.setText(R.id.item_name, photoChild4.getItemName())
                    .setBackgroundRes(R.id.item_image, photoChild4.getImageResId())
                    .setBackgroundRes(R.id.item_layout, photoChild4.isSelect() ? R.color.blue :android.R.color.transparent );//选中 color.blue , 没选中透明
            helper.itemView.setOnClickListener(v ->{
                int pos = helper.getAdapterPosition();
                // Rows with sub items open their third level first, as for the format rows.
                level3Expand(photoChild4, pos);

                LogUtils.d("s_camera","   点击item   pos="+ pos);
                // Position 1 sets single capture (0,0) and position 2 sets HDR (1,0); HDR also
                // forces file format 1 with a toast when the current format is 0 or 2.
                if(pos == 1){
                    cameraManager.setCaptureMode(0,0);
                    LogUtils.d("s_camera"," ...单拍    pos=" + pos);
                }else if(pos == 2){
                    cameraManager.setCaptureMode(1,0);
                    if (cameraManager.getPhotoFormatType() == 0 || cameraManager.getPhotoFormatType() == 2) {
                        cameraManager.setPhotoFileFormat(1);
                        ToastUtils.shortToast(R.string.AP03_CameraSetting_76);
                    }
                    LogUtils.d("s_camera"," ...HDR    pos=" + pos);
                }else{
                    // Other positions only open their sub items here; the actual mode is sent when
                    // a third-level row is tapped.
                    int mCurrentMode = cameraManager.getPhotoGraphType();
                    //隐藏子项的选中态
                    for (int i = 0; i < photoChild4.getSubItems().size(); i++) {
                        // Clears selection on sub items that do not match the current mode: timed
                        // shot keeps its mark only in mode 4, AEB only in 3, CameraPhotoChildChild
                        // only in 2. With mode 3, AEB marks stay and the other two lose theirs.
                        if(photoChild4.getSubItem(i) instanceof CameraPhotoTimedShotChild && mCurrentMode != 4) {
                            ((CameraPhotoTimedShotChild) photoChild4.getSubItem(i)).setSelect(false);
                        }else if(photoChild4.getSubItem(i) instanceof CameraPhotoChildAebChild && mCurrentMode != 3){
                            ((CameraPhotoChildAebChild) photoChild4.getSubItem(i)).setSelect(false);
                        }else if(photoChild4.getSubItem(i) instanceof CameraPhotoChildChild && mCurrentMode != 2){
                            ((CameraPhotoChildChild) photoChild4.getSubItem(i)).setSelect(false);
                        }
                    }
                    // Full refresh so the cleared marks are redrawn on rows already bound.
                    notifyDataSetChanged();

                }
            });


        }else if(viewType == CAMERA_PHOTO_LEVEL2_TYPE1){//自定义白平衡
            initCustomWBViews(helper);

        }else if(viewType == CAMERA_PHOTO_LEVEL2_TYPE2){//拍照模式 type 2
            // The instanceof checks keep a row of another class under this type from throwing a
            // ClassCastException.
            if (item instanceof CameraPhotoChildChild) {
                CameraPhotoChildChild camreaSubChild = (CameraPhotoChildChild) item;
                int blue = helper.itemView.getResources().getColor(R.color.blue);
                helper.setText(R.id.item_name, camreaSubChild.getItemName())
                        .setTextColor(R.id.item_name, camreaSubChild.isSelect() ? blue: -1)
                        .setImageResource(R.id.item_image,camreaSubChild.isSelect() ?  camreaSubChild.getSelectResId(): camreaSubChild.getImageResId())
                        .setGone(R.id.item_image, camreaSubChild.getImageResId() == 0 ? false : true);
                helper.itemView.setOnClickListener(v ->{
                    // The row name itself is the mode parameter, so it must be an integer string;
                    // anything else throws NumberFormatException on tap.
                    int type = Integer.parseInt(camreaSubChild.getItemName());
                    cameraManager.setCaptureMode(2, type);
                    LogUtils.d("s_camera"," type =2  ..... " + " value=" + (Integer.parseInt(camreaSubChild.getItemName())));
                });
            }
        }else if(viewType == CAMERA_PHOTO_LEVEL2_TYPE3){//定时拍摄
            if (item instanceof CameraPhotoTimedShotChild) {
                CameraPhotoTimedShotChild camreaSubChild = (CameraPhotoTimedShotChild) item;
                int blue = helper.itemView.getResources().getColor(R.color.blue);
                helper.setText(R.id.item_name, camreaSubChild.getItemName())
                        .setTextColor(R.id.item_name, camreaSubChild.isSelect() ? blue: -1);
                helper.itemView.setOnClickListener(v ->{
                    // The trailing "s" is stripped before parsing, so a row named "5s" sends
                    // setCaptureMode(4, 5).
                    int type = Integer.parseInt(camreaSubChild.getItemName().replace("s",""));
                    cameraManager.setCaptureMode(4, type);
                    LogUtils.d("s_camera"," type =4   ..... value=" + (camreaSubChild.getItemName().replace("s","")));
                });
            }

        }else if(viewType == CAMERA_PHOTO_LEVEL2_TYPE4){//AEB
            if (item instanceof CameraPhotoChildAebChild) {
                CameraPhotoChildAebChild camreaSubChild = (CameraPhotoChildAebChild) item;
                int blue = helper.itemView.getResources().getColor(R.color.blue);
                helper.setText(R.id.item_name, camreaSubChild.getItemName())
                        .setTextColor(R.id.item_name, camreaSubChild.isSelect() ? blue: -1);
                helper.itemView.setOnClickListener(v ->{
                    // The AEB row name is parsed as the parameter for mode 3, so it must be an
                    // integer string.
                    int type = Integer.parseInt(camreaSubChild.getItemName());
                    cameraManager.setCaptureMode(3, type);
                    LogUtils.d("s_camera"," aeb type =3    value=" + type);
                });
            }
        }
    }

    /**
     * Maps the camera's white balance onto the seek bar in steps of 100 from 2000: 5600 gives
     * (5600 - 2000) / 100 = 36. Values outside 2000 to 10000 show progress 0. Saves the holder and
     * registers the minus and plus icons for onItemChildClick.
     */
    private void initCustomWBViews(BaseViewHolder helper) {
        mViewHolder = helper;
        AppCompatSeekBar wb_seek_bar = helper.itemView.findViewById(R.id.wb_seek_bar);
        mViewHolder.addOnClickListener(R.id.wb_image_minus);
        mViewHolder.addOnClickListener(R.id.wb_image_plus);
        int wbType = CameraManager.getInstance().getWbType();
        int value = 0;
        if (wbType >= 2000 && wbType <= 10000){
            value = (wbType - 2000) / 100 ;
        }
        wb_seek_bar.setProgress(value);
        LogUtils.d("s_camera","  adapter  ....wbType=" + value  + " current progress"+ wb_seek_bar.getProgress());
        wb_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//拖动事件
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//停止拖动时按刻度设置白平衡
                int progress = seekBar.getProgress();
                int localWB = progress * 100 + 2000;
                cameraManager.setWhiteBalance(localWB );
                LogUtils.d("s_camera"," ..onStopTrackingTouch()..localWB="+localWB);
            }
        });

    }

    /**
     * Highlights the option layout that matches styleMode 0 to 3 and shows the three custom values
     * only in mode 3, otherwise "0". Registers every option, value field and the plus and minus
     * icons for child clicks, and records the highlighted layout in mView for setCustomBtnStatus.
     */
    private void initSytleItemStatus(BaseViewHolder helper, CameraPhotoChild3 item) {
        mViewHolder = helper;
        //设置UI回显
        int styleMode = CameraManager.getInstance().getStyleMode();
        int luminance = CameraManager.getInstance().getLuminance();// 锐度
        int contrast = CameraManager.getInstance().getContrast();
        int saturation = CameraManager.getInstance().getSaturation();
        helper.setBackgroundRes(R.id.layout_standard, styleMode == 0 ? R.color.blue : android.R.color.transparent)
                .setBackgroundRes(R.id.layout_scape, styleMode == 1 ? R.color.blue : android.R.color.transparent)
                .setBackgroundRes(R.id.layout_neuter, styleMode == 2 ? R.color.blue : android.R.color.transparent)
                .setBackgroundRes(R.id.layout_custom, styleMode == 3 ? R.color.blue : android.R.color.transparent)
                .setText(R.id.custom_sharpness, styleMode == 3 ? String.valueOf(luminance) : "0")
                .setText(R.id.custom_contrast, styleMode == 3 ? String.valueOf(contrast) : "0")
                .setText(R.id.custom_saturation, styleMode == 3 ? String.valueOf(saturation) : "0")
                .addOnClickListener(R.id.layout_standard)
                .addOnClickListener(R.id.layout_scape)
                .addOnClickListener(R.id.layout_neuter)
                .addOnClickListener(R.id.layout_custom)
                .addOnClickListener(R.id.custom_sharpness)
                .addOnClickListener(R.id.custom_contrast)
                .addOnClickListener(R.id.custom_saturation)
                .addOnClickListener(R.id.style_minus_icon)
                .addOnClickListener(R.id.style_image_plus_icon);
        // For a styleMode outside 0 to 3, mView keeps whatever it held before.
        if(styleMode == 0){
            mView =  mViewHolder.getView(R.id.layout_standard);

        }else if(styleMode == 1){
            mView =  mViewHolder.getView(R.id.layout_scape);

        }else if(styleMode == 2){
            mView =  mViewHolder.getView(R.id.layout_neuter);

        }else if(styleMode == 3){
            mView =  mViewHolder.getView(R.id.layout_custom);

        }

    }

    /**
     * Dispatches on the clicked view's id; views reach here only after convert registered them
     * through the style or white-balance panel binders.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Preset styles move the highlight and hide the custom controls before sending style 0, 1
        // or 2.
        if(id == R.id.layout_standard){
            setCustomBtnStatus(view,false,false,false);
            cameraManager.setPhotoStyle(0);
            LogUtils.d("s_camera"," ...setPhotoStyle   0。。。");

        }else if(id == R.id.layout_scape){
            setCustomBtnStatus(view,false,false,false);
            cameraManager.setPhotoStyle(1);
            LogUtils.d("s_camera"," ...setPhotoStyle  1。。。  ;");

        }else if(id == R.id.layout_neuter){
            setCustomBtnStatus(view,false,false,false);
            cameraManager.setPhotoStyle(2);
            LogUtils.d("s_camera"," ...setPhotoStyle  2 。。。  ");

        }else if(id == R.id.layout_custom){
            // Choosing the custom layout makes the sharpness field the target of plus and minus,
            // with styleType 0.
            setCustomBtnStatus(view,true,false,false);//选择自定义时
            mText = view.findViewById(R.id.custom_sharpness);
            styleType = 0;
            cameraManager.setPhotoStyle(3);
            LogUtils.d("s_camera"," ...setPhotoStyle  自定义 ");

        }else if(id == R.id.custom_sharpness){//锐度
            setCustomBtnStatus(view,true,false,false);//选择自定义时
            // Clicking a value field makes it the plus and minus target, and styleType picks which
            // setter receives changes.
            mText = (TextView)view;
            styleType = 0;
            cameraManager.setPhotoStyle(3);
            int luminance = Integer.parseInt(mText.getText().toString());
        } else if(id == R.id.custom_contrast){//对比度
            setCustomBtnStatus(view,false,true,false);//选择自定义时
            mText = (TextView)view;
            styleType = 1;
            cameraManager.setPhotoStyle(3);
            int contrast = Integer.parseInt(mText.getText().toString());

        }else if(id == R.id.custom_saturation){//饱和度
            setCustomBtnStatus(view,false,false,true);//选择自定义时
            mText = (TextView)view;
            styleType = 2;
            cameraManager.setPhotoStyle(3);
            int saturation = Integer.parseInt(mText.getText().toString());
        }else if(id == R.id.style_image_plus_icon){//+
            LogUtils.d("s_camera"," ..+++++...clicck  image_plus= ");
            // Keeps values within -3 to 3: a field showing 2 becomes 3 and, with styleType 0,
            // setLuminance(3) is sent; a field showing 3 stays 3 and nothing is sent.
            int image_plus = Integer.parseInt(mText.getText().toString());
            if(image_plus < 3){
                image_plus ++ ;
                if(styleType == 0){
                    cameraManager.setLuminance(image_plus);
                    LogUtils.d("cust_value"," +  0 ...setLuminance  value= "+ image_plus);
                }else if(styleType == 1) {
                    LogUtils.d("cust_value"," +  1  setContrast.. value= "+ image_plus);
                    cameraManager.setContrast(image_plus);
                }else if(styleType ==2){
                    LogUtils.d("cust_value"," +  2  ..setSaturation value= "+ image_plus);
                    cameraManager.setSaturation(image_plus);
                }
            }
            // The field is rewritten from the parsed value even when it did not change.
            mText.setText(String.valueOf(image_plus));
        }else if(id == R.id.style_minus_icon){
            // Mirror of the plus button with a floor of -3: -2 becomes -3, and -3 stays without a
            // call.
            int minus_icon = Integer.parseInt(mText.getText().toString());
            if(minus_icon > -3){
                minus_icon --;
                if(styleType == 0) {
                    LogUtils.d("cust_value"," -  0  setLuminance.. value= "+ minus_icon);
                    cameraManager.setLuminance(minus_icon);
                }else if(styleType ==1){
                    LogUtils.d("cust_value"," -  1  setContrast .. value= "+ minus_icon);
                    cameraManager.setContrast(minus_icon);
                }else if(styleType == 2){
                    LogUtils.d("cust_value"," -  2  setSaturation.. value= "+ minus_icon);
                    cameraManager.setSaturation(minus_icon);
                }
            }
            mText.setText(String.valueOf(minus_icon));
        }else if (id == R.id.wb_image_minus) {

            // Steps down by 100 with a floor of 2000: 5600 gives 5500, and 2050 gives 2000.
            int wbType = CameraManager.getInstance().getWbType();
            if (wbType >= 2100) {
                wbType = wbType - 100;
            } else {
                wbType = 2000;
            }
            cameraManager.setWhiteBalance(wbType);

        } else if (id == R.id.wb_image_plus) {

            int wbType = CameraManager.getInstance().getWbType();
            int maxWb = 10000;
            // Steps up by 100 and holds at 10000: 5600 gives 5700, 10000 or more gives 10000, and
            // values below 6 become 2000.
            if (wbType >= maxWb) {

                wbType = 10000;
            } else if (wbType >= 6) {
                wbType = wbType + 100;
            } else {
                wbType = 2000;
            }
            cameraManager.setWhiteBalance(wbType);
        }

    }

    /**
     * Handles two cases. An outer RelativeLayout option that is not the current one takes the blue
     * highlight from mView; choosing the custom option selects the sharpness field and shows the
     * seek layout, while any other option hides it and clears the field selection. A value
     * TextView that is not already selected is marked, the highlight moves to the custom layout,
     * and all three values are reloaded from CameraManager. Clicking the current view again
     * changes nothing.
     */
    private void setCustomBtnStatus(View v, boolean isSharpness, boolean isContrast, boolean isSaturation) {
        if(mViewHolder == null){
            return;
        }
        if(v != mView  && v instanceof RelativeLayout){ //外层的view
            v.setBackgroundResource(R.color.blue);
            if(mView != null) {
                mView.setBackgroundResource(android.R.color.transparent);
            }
            // Custom defaults to sharpness, matching styleType 0 set by the caller.
            if(v.getId() == R.id.layout_custom){//如果点击的是自定义 ,记录当前选中锐度
                mSelectText = mViewHolder.getView(R.id.custom_sharpness);
                mSelectText.setSelected(true);
                mViewHolder.setGone(R.id.layout_custom_seek,true);
            }else{
                mViewHolder.setGone(R.id.layout_custom_seek,false);
                if(mSelectText != null){
                    mSelectText.setSelected(false);//将选中的自定义动作取消
                    mSelectText = null;
                }
            }
            mView = v;
        }else if(v instanceof TextView && v != mSelectText ){//选中 自定义（锐度、、、）

            v.setSelected(true);
            mViewHolder.setGone(R.id.layout_custom_seek,true);
            if(mSelectText != null) {
                mSelectText.setSelected(false);
            }
            // The custom layout keeps its highlight; only a preset option's highlight is cleared.
            if(mView != null && mView.getId() != R.id.layout_custom){
                mView.setBackgroundResource(android.R.color.transparent);
            }

            mView = mViewHolder.getView(R.id.layout_custom);//记录自定义选中状态
            mViewHolder.getView(R.id.layout_custom).setBackgroundResource(R.color.blue);
            mSelectText = (TextView) v;

            // The three value fields are looked up through the clicked field's parent, so they are
            // refreshed only when that parent is a RelativeLayout.
            ViewParent parent = v.getParent();
            if (parent instanceof RelativeLayout) {
                RelativeLayout RelativeLayout = (RelativeLayout) parent;
                TextView custom_sharpness = RelativeLayout.findViewById(R.id.custom_sharpness);
                TextView custom_contrast = RelativeLayout.findViewById(R.id.custom_contrast);
                TextView custom_saturation = RelativeLayout.findViewById(R.id.custom_saturation);
                int luminance = CameraManager.getInstance().getLuminance();
                int contrast = CameraManager.getInstance().getContrast();
                int saturation = CameraManager.getInstance().getSaturation();
                custom_sharpness.setText(String.valueOf(luminance));
                custom_contrast.setText(String.valueOf(contrast));
                custom_saturation.setText(String.valueOf(saturation));
            }
        }

    }

    /**
     * mData is the list that expandSelectedItem reads; the base class's list is the one shown.
     */
    public void setData(List<MultiItemEntity> data) {
        mData = data;
        super.mData = data;
        notifyDataSetChanged();
    }


    /**
     * 展开操作
     *
     * @param expandable
     * @param pos
     */
    private void expand(IExpandable expandable, int pos) {
        //正扩展着 三级item，而又跑展开其他二级item，设置当前展开的收起
        if (mExpandLevel3Pos != 0) {
            //仅处理自己的数据，所以传进去false
            collapse(mExpandLevel3Pos, false);
        }
        //已展开则收起，否则展开
        if (expandable.isExpanded()) {
            // Closing the open group clears both counts so the next opening needs no shift.
            collapse(pos);
            mChildCount = 0;
            mLastPos = -1;
        } else {
            //点击不同的二级item
            if (mLastPos != pos && mLastPos != -1) {
                // Another group is open, so it is closed before this one opens.
                collapse(mLastPos);
            }
            //如果上次展开的position小于当前position,需要减去上次的数量
            if (mLastPos <= pos) {
                // Rows above the tapped one vanished when the earlier group closed, so the
                // position moves back. With group 1 open showing 3 children and 2 third-level
                // rows, a tap on row 7 becomes 7 - 3 - 2 = 2. With no group open both counts are
                // zero.
                pos = pos - mChildCount - mLevel3Count;
            }
            expand(pos);
            mChildCount = expandable.getSubItems().size();
            // Stored after the shift so the next collapse(mLastPos) hits this group's current row.
            mLastPos = pos;
        }
        // Any open third level was closed at the start or went with its group, so all third-level
        // tracking is reset.
        mLevel3Count = 0;
        mSelectIndex = 0;
        mExpandLevel3Pos = 0;
    }

    /**
     * 三级item展开操作
     *
     * @param expandable
     * @param pos
     */
    private void level3Expand(IExpandable expandable, int pos) {
        // Rows without sub items only close any third level that is open.
        if (expandable.getSubItems() != null) {


            if (expandable.isExpanded()) {
                // Closing its own third level leaves nothing open below the group, so the counts
                // return to zero.
                collapse(pos, false);
                mLevel3Count = 0; //没有展开其他的三级item,需要设置展开的数量为0
                mSelectCount = 0;
            } else {
                //如果当前有其他的子项正在展开
                if (mExpandLevel3Pos != 0 && mExpandLevel3Pos != pos) {
                    collapse(mExpandLevel3Pos, false);
                }
                //当关闭了其他的展开时，需要考虑，pos是否应该因为收起的item，向前移动几个位置
                if (mExpandLevel3Pos < pos) {
                    // Shifts past rows removed by that close: with row 3 showing 4 rows, a tap on
                    // row 9 opens at 9 - 4 = 5.
                    pos = pos - mLevel3Count;
                }

                expand(pos, false);
                mExpandLevel3Pos = pos;
                // Both counts hold the number of rows just shown, which expand later subtracts
                // when a group opens below.
                mSelectCount = mLevel3Count = expandable.getSubItems().size();
            }
        } else {
            // mExpandLevel3Pos keeps its value here; only the row count is reset.
            if (mExpandLevel3Pos != 0) {
                collapse(mExpandLevel3Pos, false);
                //当收起所有的三级item时，需要重新设置展开的数量为0
                mLevel3Count = 0;
            }
        }


    }
}
