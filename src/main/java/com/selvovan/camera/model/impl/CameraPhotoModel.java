/*
 * Builds the data for an expandable camera photo-settings list. It reads the current values from
 * the CameraManager singleton and turns each setting (shooting mode, size, format, white balance,
 * style) into a group entity. Each group's children carry a selected flag that is true only for
 * the entry matching the current value. Mode codes and counts are mapped to mipmap resource ids
 * through two fixed arrays and through SparseIntArray/HashMap tables that are rebuilt on every
 * call. Labels come from the application's resources via BaseApplication.
 */
package com.selvovan.camera.model.impl;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.ICameraPhotoModel;
import com.selvovan.camera.model.bean.CameraPhotoChild1;
import com.selvovan.camera.model.bean.CameraPhotoChild2;
import com.selvovan.camera.model.bean.CameraPhotoChild3;
import com.selvovan.camera.model.bean.CameraPhotoChild4;
import com.selvovan.camera.model.bean.CameraPhotoChildAebChild;
import com.selvovan.camera.model.bean.CameraPhotoChildChild;
import com.selvovan.camera.model.bean.CameraPhotoChildChild2;
import com.selvovan.camera.model.bean.CameraPhotoGroup1;
import com.selvovan.camera.model.bean.CameraPhotoGroup2;
import com.selvovan.camera.model.bean.CameraPhotoGroup3;
import com.selvovan.camera.model.bean.CameraPhotoGroup4;
import com.selvovan.camera.model.bean.CameraPhotoTimedShotChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameraPhotoModel implements ICameraPhotoModel {

    /**
     * Indexed by the photo mode code read in getPhotoModel: 0 single, 1 HDR, 2 burst, 3 AEB, 4
     * timed, 5 smart. getPhotoModelSelectPic(int, int) also returns index 5 for any code above 5,
     * so the order of this array must match those codes.
     */
    private final int[] mPhotoModel = new int[]
            {
                    R.mipmap.aircraft_single_shot_select,//单拍
                    R.mipmap.aircraft_hdr_shot_select,//HDR拍照
                    R.mipmap.aircraft_continuous_shot_select,//连拍
                    R.mipmap.aircraft_abe_shot_select,//aeb拍照
                    R.mipmap.aircraft_timed_shot_select,//定时拍照
                    R.mipmap.aircraft_smart_shot_select,//智能拍照
            };

    /**
     * Indexed by white balance type 0 to 6. Index 6 is the custom entry, which getPhotoWhiteBlack
     * uses for every type above 5.
     */
    private final int[] mWhiteBlack = new int[]
            {
                    R.mipmap.aircraft_icon_awb_select,//AWB
                    R.mipmap.aircraft_sunny_select,//晴天
                    R.mipmap.aircraft_tungsten_lamp_select,//钨灯
                    R.mipmap.aircraft_daylight_lamp_select,//日光灯
                    R.mipmap.aircraft_cloudy_select,//阴天
                    R.mipmap.aircraft_shadow_select,//阴影
                    R.mipmap.aircraft_custom_select,//自定义
            };

    @Override
    public List<MultiItemEntity> getCameraPhotoData() {
        // The order of these adds is the order of the groups in the returned list.
        List<MultiItemEntity> mList = new ArrayList<>();
        mList.add(getPhotoModel());
        mList.add(getPhotoSize());
        mList.add(getPhotoFormat());
        mList.add(getPhotoWhiteBlack());
        mList.add(getPhotoStyle());

        return mList;
    }

    /**
     * 照相模式
     */
    private MultiItemEntity getPhotoModel() {
        int mCurrentPhotoModel = CameraManager.getInstance().getPhotoGraphType();
        int num = 0;
        // num means something different per mode: the burst count, the AEB value or the timer
        // seconds. Other modes leave it at 0, which no icon table has as a key.
        if (mCurrentPhotoModel == 2) {
            num = CameraManager.getInstance().getMultipleShotsNum();
        } else if (mCurrentPhotoModel == 3) {
            num = CameraManager.getInstance().getAebValue();
        } else if (mCurrentPhotoModel == 4) {
            num = CameraManager.getInstance().getTimingTime();
        } else {
            num = 0;
        }
        // For modes 2 to 4, a num that is not a table key makes SparseIntArray.get return 0, so
        // the header gets icon 0. A negative mode code indexes mPhotoModel out of bounds.
        int selectPic = getPhotoModelSelectPic(mCurrentPhotoModel, num);
        CameraPhotoGroup4 group = new CameraPhotoGroup4(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_6), selectPic);
        // Each child is checked only when the mode code equals that child's own code, so at most
        // one top-level child is selected.
        group.addSubItem(new CameraPhotoChild4(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_7)
                , R.mipmap.aircraft_single_shot, (mCurrentPhotoModel == 0)));//单拍
        group.addSubItem(new CameraPhotoChild4(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_8)
                , R.mipmap.aircraft_hdr_shot, (mCurrentPhotoModel == 1)));

        CameraPhotoChild4 process1 = new CameraPhotoChild4(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_9)
                , R.mipmap.aircraft_continuous_shot, (mCurrentPhotoModel == 2));
        // Burst counts are nested under the burst child, and one is checked only when burst mode
        // is active and the count matches; for example, mode 2 with num 5 checks only "5".
        process1.addSubItem(new CameraPhotoChildChild("3", (mCurrentPhotoModel == 2 && num == 3)));
        process1.addSubItem(new CameraPhotoChildChild("5", (mCurrentPhotoModel == 2 && num == 5)));
        process1.addSubItem(new CameraPhotoChildChild("7", (mCurrentPhotoModel == 2 && num == 7)));
        group.addSubItem(process1);

        CameraPhotoChild4 process2 = new CameraPhotoChild4(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_10)
                , R.mipmap.aircraft_abe_shot, (mCurrentPhotoModel == 3));
        // AEB offers just 3 and 5, so an AEB value of 7 leaves both unchecked.
        process2.addSubItem(new CameraPhotoChildAebChild("3", (mCurrentPhotoModel == 3 && num == 3)));
        process2.addSubItem(new CameraPhotoChildAebChild("5", (mCurrentPhotoModel == 3 && num == 5)));
        group.addSubItem(process2);

        CameraPhotoChild4 process3 = new CameraPhotoChild4(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_11)
                , R.mipmap.aircraft_timed_shot, (mCurrentPhotoModel == 4));
        // These labels are also keys of getPhotoModeChildSelectMap, so getPhotoModeChildSelectPic
        // can turn a child label back into its icon.
        process3.addSubItem(new CameraPhotoTimedShotChild("3s", (mCurrentPhotoModel == 4 && num == 3)));
        process3.addSubItem(new CameraPhotoTimedShotChild("5s", (mCurrentPhotoModel == 4 && num == 5)));
        process3.addSubItem(new CameraPhotoTimedShotChild("7s", (mCurrentPhotoModel == 4 && num == 7)));
        process3.addSubItem(new CameraPhotoTimedShotChild("10s", (mCurrentPhotoModel == 4 && num == 10)));
        process3.addSubItem(new CameraPhotoTimedShotChild("15s", (mCurrentPhotoModel == 4 && num == 15)));
        process3.addSubItem(new CameraPhotoTimedShotChild("30s", (mCurrentPhotoModel == 4 && num == 30)));
        process3.addSubItem(new CameraPhotoTimedShotChild("60s", (mCurrentPhotoModel == 4 && num == 60)));
        group.addSubItem(process3);

        return group;
    }

    /**
     * 拍照分辨率
     */
    private MultiItemEntity getPhotoSize() {
        // Any nonzero size type gives a "16 : 9" header, but only 0 or 1 checks a child. For
        // example, type 2 shows "16 : 9" with neither child checked.
        int sizeType = CameraManager.getInstance().getCameraPhotoSize();
        String size = sizeType == 0 ? "4 : 3" : "16 : 9";
        CameraPhotoGroup2 group = new CameraPhotoGroup2(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_15)
                , size
                , R.drawable.aircraft_blue_stroke_rectangle_70x30);
        group.addSubItem(new CameraPhotoChild2("4000X3000", "4 : 3", (sizeType == 0)));
        group.addSubItem(new CameraPhotoChild2("3840X2160", "16 : 9", (sizeType == 1)));
        return group;
    }

    /**
     * 图片格式
     */
    private MultiItemEntity getPhotoFormat() {
        // The header text comes from getPhotoFormat(int): 0 gives "RAW", 2 gives "J + R", and any
        // other value gives "JPEG". The children below carry their own short labels instead.
        int formatType = CameraManager.getInstance().getPhotoFormatType();
        String format = getPhotoFormat(formatType);
        CameraPhotoGroup1 group = new CameraPhotoGroup1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_16),
                format,
                R.drawable.aircraft_blue_stroke_rectangle_70x30);
        // Each format child holds a short label, a long label, an unselected-style background
        // drawable and its selected flag; types 0, 1 and 2 map to RAW, JPG and J+R in that order.
        group.addSubItem(new CameraPhotoChild1("RAW",
                "RAW",
                R.drawable.aircraft_white_stroke_rectangle_70x30, (formatType == 0)));
        group.addSubItem(new CameraPhotoChild1("JPG",
                "JPEG",
                R.drawable.aircraft_white_stroke_rectangle_70x30, (formatType == 1)));
        group.addSubItem(new CameraPhotoChild1("J+R",
                "JPEG+RAW",
                R.drawable.aircraft_white_stroke_rectangle_70x30, (formatType == 2)));
        return group;
    }

    /**
     * 白平衡
     */
    private MultiItemEntity getPhotoWhiteBlack() {
        // The type is clamped to 0 to 6 so it can index mWhiteBlack and the child flags: a value
        // above 5, such as 5600, becomes 6 (custom), and a negative value becomes 0 (AWB).
        int wbType = CameraManager.getInstance().getWbType();
        if (wbType > 5) {
            wbType = 6;
        } else if (wbType < 0) {
            wbType = 0;
        }
        CameraPhotoGroup1 group = new CameraPhotoGroup1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_17),
                getWhiteBlackSelectPic(wbType));
        group.addSubItem(new CameraPhotoChild1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_18),
                R.mipmap.aircraft_icon_awb, (wbType == 0)));//AWB
        group.addSubItem(new CameraPhotoChild1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_19),
                R.mipmap.aircraft_sunny, (wbType == 1)));//晴天
        group.addSubItem(new CameraPhotoChild1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_20),
                R.mipmap.aircraft_tungsten_lamp, (wbType == 2)));//钨灯
        group.addSubItem(new CameraPhotoChild1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_21),
                R.mipmap.aircraft_daylight_lamp, (wbType == 3)));//日光灯
        group.addSubItem(new CameraPhotoChild1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_22),
                R.mipmap.aircraft_cloudy, (wbType == 4)));//阴天
        group.addSubItem(new CameraPhotoChild1(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_23),
                R.mipmap.aircraft_shadow, (wbType == 5)));//阴影

        // The custom child shows a fixed label unless custom is active, in which case it shows the
        // unclamped value read again from CameraManager. For example, a type of 5600 is labelled
        // "5600" rather than 6.
        String sName = BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_24);
        if (wbType == 6) {
            sName = String.valueOf(CameraManager.getInstance().getWbType());
        }

        CameraPhotoChild1 subItem1 = new CameraPhotoChild1(sName
                , R.mipmap.aircraft_custom, (wbType == 6));//自定义

        // The custom entry carries one nested child entity, so it can expand in the same way the
        // burst and timer children do.
        subItem1.addSubItem(new CameraPhotoChildChild2());

        group.addSubItem(subItem1);
        return group;
    }

    /**
     * 风格
     */
    private MultiItemEntity getPhotoStyle() {
        // The header text comes from getPhotoStyleMode, which gives names for 0 to 2 and a fourth
        // string for any other value, including 3.
        int currSytle = CameraManager.getInstance().getStyleMode();
        CameraPhotoGroup3 group = new CameraPhotoGroup3(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_25),
                getPhotoStyleMode(currSytle));
        // The group always has exactly one child. Only style 3 fills it with the current
        // luminance, contrast and saturation; the other styles get "0" for all three.
        if (currSytle == 3) {

            int nu1 = CameraManager.getInstance().getLuminance();
            int nu2 = CameraManager.getInstance().getContrast();
            int nu3 = CameraManager.getInstance().getSaturation();
            group.addSubItem(new CameraPhotoChild3(String.valueOf(nu1), String.valueOf(nu2), String.valueOf(nu3)));
            // Logs the three values read under the "style_set" tag.
            LogUtils.d("style_set", " ..getPhotoStyle=" + nu1 + "  " + nu2 + "  " + nu3);

        } else {
            group.addSubItem(new CameraPhotoChild3("0", "0", "0"));
        }
        return group;
    }

    /**
     * 色彩效果
     */
    private MultiItemEntity getPhotoColor() {
        // Labels and selection are fixed here, with the first entry checked. Nothing is read from
        // CameraManager.
        CameraPhotoGroup1 group = new CameraPhotoGroup1("色彩", "普通");
        group.addSubItem(new CameraPhotoChild1("普通", true));
        group.addSubItem(new CameraPhotoChild1("艺术", false));
        group.addSubItem(new CameraPhotoChild1("黑白", false));
        group.addSubItem(new CameraPhotoChild1("鲜艳", false));
        group.addSubItem(new CameraPhotoChild1("海滩", false));
        group.addSubItem(new CameraPhotoChild1("梦幻", false));
        group.addSubItem(new CameraPhotoChild1("经典", false));
        group.addSubItem(new CameraPhotoChild1("怀旧", false));
        return group;
    }

    @Override
    public int getWhiteBlackSelectPic(int index) {
        // Out-of-range indexes fall back to 0, the AWB icon, instead of throwing.
        if (index >= mWhiteBlack.length || index < 0) {
            index = 0;
        }
        return mWhiteBlack[index];
    }

    @Override
    public int getPhotoModelSelectPic(int index) {
        // There is no bounds check, so the index must be 0 to 5; any other value throws
        // ArrayIndexOutOfBoundsException.
        return mPhotoModel[index];
    }

    @Override
    public int getPhotoModeChildSelectPic(String info) {
        // info must be a key of the map. A missing key returns null, and unboxing it to int throws
        // NullPointerException.
        return getPhotoModeChildSelectMap().get(info);
    }

    @Override
    public int getPhotoModelSelectPic(int index, int num) {
        // The check for codes above 5 comes first, so they never reach the array lookup at the
        // end. Codes 2 to 4 pick their icon by count instead, for example (4, 30) gives
        // icon_time_lapse30, and an unlisted count gives 0. A negative code still throws.
        if (index > 5) {
            return mPhotoModel[5];
        } else if (index == 2) {
            return getPhotoModeBurstSelectPic().get(num);
        } else if (index == 4) {
            return getPhotoModeTimeSelectPic().get(num);
        } else if (index == 3) {
            return getPhotoAebModeSelectPic().get(num);
        }
        return mPhotoModel[index];
    }

    @Override
    public int getNeedShowPhotoModeIcon(int index, int num) {
        // Codes other than 2 to 4 return 0, as does a count that is not in the table. The AEB
        // table reuses the burst icons for 3 and 5.
        if (index == 2) {
            return getNeedShowBrustIcon().get(num);
        } else if (index == 3) {
            return getNeedAebIcon().get(num);
        } else if (index == 4) {
            return getNeedShowTimeIcon().get(num);
        }
        return 0;
    }

    @Override
    public int getHandlePhotoModeIcon(int index, int num) {
        // Only timed mode has a separate icon here; every other code returns 0.
        if (index == 2) {
            return 0;
        } else if (index == 3) {
            return 0;
        } else if (index == 4) {
            return getHandleTimeIcon().get(num);
        }
        return 0;
    }

    /**
     * The keys are timer seconds and match the timed children built in getPhotoModel. Like the
     * other tables, it is built fresh on each call.
     */
    private SparseIntArray getHandleTimeIcon() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.icon_time3);
        assetsArray.put(5, R.mipmap.icon_time5);
        assetsArray.put(7, R.mipmap.icon_time7);
        assetsArray.put(10, R.mipmap.icon_time10);
        assetsArray.put(15, R.mipmap.icon_time15);
        assetsArray.put(30, R.mipmap.icon_time30);
        assetsArray.put(60, R.mipmap.icon_time60);
        return assetsArray;
    }

    /**
     * The keys are burst counts 3, 5 and 7, matching the burst children.
     */
    private SparseIntArray getNeedShowBrustIcon() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.aricraft_brust_icon3);
        assetsArray.put(5, R.mipmap.aricraft_brust_icon5);
        assetsArray.put(7, R.mipmap.aricraft_brust_icon7);
        return assetsArray;
    }

    /**
     * The keys are the AEB values 3 and 5, mapped to the same icons as bursts of 3 and 5.
     */
    private SparseIntArray getNeedAebIcon() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.aricraft_brust_icon3);
        assetsArray.put(5, R.mipmap.aricraft_brust_icon5);
        return assetsArray;
    }

    /**
     * The keys are timer seconds, mapped to the time_icon set rather than the icon_time set used
     * by getHandleTimeIcon.
     */
    private SparseIntArray getNeedShowTimeIcon() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.time_icon3);
        assetsArray.put(5, R.mipmap.time_icon5);
        assetsArray.put(7, R.mipmap.time_icon7);
        assetsArray.put(10, R.mipmap.time_icon10);
        assetsArray.put(15, R.mipmap.time_icon15);
        assetsArray.put(30, R.mipmap.time_icon30);
        assetsArray.put(60, R.mipmap.time_icon60);
        return assetsArray;
    }

    /**
     * These burst icons are the ones returned for the mode-2 header by getPhotoModelSelectPic(int,
     * int).
     */
    private SparseIntArray getPhotoModeBurstSelectPic() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.icon_burst3);
        assetsArray.put(5, R.mipmap.icon_burst5);
        assetsArray.put(7, R.mipmap.icon_burst7);
        return assetsArray;
    }

    /**
     * These are the AEB header icons for values 3 and 5; any other value finds nothing and gives
     * 0.
     */
    private SparseIntArray getPhotoAebModeSelectPic() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.photo_aeb_3_select);
        assetsArray.put(5, R.mipmap.photo_aeb_5_select);
        return assetsArray;
    }

    /**
     * These timer header icons are also what the "3s" to "60s" keys of getPhotoModeChildSelectMap
     * point to.
     */
    private SparseIntArray getPhotoModeTimeSelectPic() {
        SparseIntArray assetsArray = new SparseIntArray();
        assetsArray.put(3, R.mipmap.icon_time_lapse3);
        assetsArray.put(5, R.mipmap.icon_time_lapse5);
        assetsArray.put(7, R.mipmap.icon_time_lapse7);
        assetsArray.put(10, R.mipmap.icon_time_lapse10);
        assetsArray.put(15, R.mipmap.icon_time_lapse15);
        assetsArray.put(30, R.mipmap.icon_time_lapse30);
        assetsArray.put(60, R.mipmap.icon_time_lapse60);
        return assetsArray;
    }

    /**
     * There are fifteen entries. Two keys are localized strings read at call time, so their text
     * depends on the current resources, while the rest are literal labels.
     */
    private HashMap<String, Integer> getPhotoModeChildSelectMap() {
        HashMap<String, Integer> s = new HashMap<>(15);
        s.put("3", R.mipmap.icon_burst3);
        s.put("5", R.mipmap.icon_burst5);
        s.put("7", R.mipmap.icon_burst7);
        s.put("3s", R.mipmap.icon_time_lapse3);
        s.put("5s", R.mipmap.icon_time_lapse5);
        s.put("7s", R.mipmap.icon_time_lapse7);
        s.put("10s", R.mipmap.icon_time_lapse10);
        s.put("15s", R.mipmap.icon_time_lapse15);
        s.put("30s", R.mipmap.icon_time_lapse30);
        s.put("60s", R.mipmap.icon_time_lapse60);
        s.put(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_13), R.mipmap.icon_pano720_select);
        s.put(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_14), R.mipmap.icon_pano180_select);
        s.put("夜景", R.mipmap.icon_night_view_select);
        s.put("延时拍摄", R.mipmap.icon_time_lapse_select);
        s.put("慢镜头", R.mipmap.icon_slow_motion_select);

        return s;
    }

    /**
     * Codes 0, 1 and 2 each have a name, and every other code, including the 3 that getPhotoStyle
     * treats as custom, falls through to the last string.
     */
    public String getPhotoStyleMode(int value) {
        if (value == 0) {
            return BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_26);
        } else if (value == 1) {
            return BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_27);
        } else if (value == 2) {
            return BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_28);
        }
        return BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_29);
    }

    /**
     * Only 0 and 2 are matched, and any other value, including negative ones, gives "JPEG". The
     * combined label here has spaces, unlike the "J+R" child label.
     */
    public String getPhotoFormat(int value) {
        if (value == 0) {
            return "RAW";
        } else if (value == 2) {
            return "J + R";
        } else {
            return "JPEG";
        }
    }

    /**
     * Returns the position of a count within its mode's child list, in the same order as the
     * addSubItem calls in getPhotoModel. For example, mode 4 with 15 gives 4, and mode 3 with 5
     * gives 1. Unlisted modes or counts return 0, which is the same as the first entry.
     */
    public int getPhotoModeChildSelectIndex(int mode, int number){
        if (mode == 2) {
            if (number == 3) {
                return 0;
            }
            else if (number== 5) {
                return 1;
            }
            else if (number == 7) {
                return 2;
            }
        } else if (mode == 3) {
            if (number == 3) {
                return 0;
            }
            else if (number== 5) {
                return 1;
            }
        } else if (mode == 4) {
            if (number == 3) {
                return 0;
            }
            else if (number== 5) {
                return 1;
            }
            else if (number == 7) {
                return 2;
            }
            else if (number == 10) {
                return 3;
            }
            else if (number == 15) {
                return 4;
            }
            else if (number == 30) {
                return 5;
            }
            else if (number == 60) {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Only 1 maps to "16 : 9", and every other value gives "4 : 3". By contrast, getPhotoSize
     * shows "16 : 9" for any nonzero type, so a value of 2 is labelled differently by the two
     * methods.
     */
    public String getPhotoResolution (int value){
        if (value == 1) {
            return "16 : 9";
        }
        return "4 : 3";
    }
}
