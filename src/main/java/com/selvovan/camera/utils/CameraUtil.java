/*
 * Static helpers that turn camera settings and device reply strings into display text, numbers or
 * resource ids, and that check the current mode against the CameraManager singleton. Several
 * methods read the exposure mode, capture status or resolution code from
 * CameraManager.getInstance() on every call, so their results follow whatever state that manager
 * holds at that moment. Resolution codes are plain ints shared across methods:
 * getCameraResolutionStr and getCameraResolutionFps give a code's size and frame rate, and the
 * shutter, follow, 30 fps and grouping helpers reuse the same code sets. Parsing helpers return a
 * default instead of throwing on empty or malformed input.
 */
package com.selvovan.camera.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvavio.camera.R;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraManager;

import java.math.BigDecimal;

public class CameraUtil {
    private static final String Tag = "CameraUtil";

    /**
     * Returns the integer before the first underscore, e.g. "3840_2160" gives 3840. Null, empty,
     * no underscore, or a non-numeric first part such as "_720" or "4K_30" all give 0.
     */
    public static int getCameraResolutionInt(String resolution) {
        if (!TextUtils.isEmpty(resolution) && resolution.contains("_")) {
            String[] values = resolution.split("_");
            try {
                int value = Integer.parseInt(values[0]);
                return value;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.d("error ...   getInt()... " + e.toString());
                return 0;
            }
        }
        return 0;
    }

    /**
     * 格式化字符串
     */
    public static int formatStringNumber(String number, int initNumber) {
        // Null or empty input and unparsable text such as "12a" or "3.5" both return initNumber,
        // so callers cannot tell a failed parse from a real value equal to it.
        int num;
        if (!TextUtils.isEmpty(number)) {
            try {
                num = Integer.parseInt(number);
                return num;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.e("error ...   formatStringNumber()... " + e.toString());
                return initNumber;
            }
        }
        return initNumber;
    }

    /**
     * 格式化字符串
     */
    public static float formatStringFloat(String number, float initNumber) {
        // Same fallback rule as formatStringNumber but parses with Float.parseFloat, so "3.5"
        // gives 3.5f while "abc" returns initNumber.
        float num;
        if (!TextUtils.isEmpty(number)) {
            try {
                num = Float.parseFloat(number);
                return num;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.e("error ...   formatStringNumber()... " + e.toString());
                return initNumber;
            }
        }
        return initNumber;
    }


    /**
     * Maps type 0 to 6 onto ISO text that doubles from "100" to "6400", e.g. type 3 gives "800";
     * any other type keeps the initial "100". Exposure mode 0 returns string resource
     * AP03_CameraSetting_18 before type is read.
     */
    public static String getIsoValue(int type, Context mContext) {
        String targetValue = "100";
        //自动模式
        if (CameraManager.getInstance().getExposureMode() == 0) {
            return mContext.getResources().getString(R.string.AP03_CameraSetting_18); //auto
        }
        if (type == 0) {
            targetValue = "100";
        } else if (type == 1) {
            targetValue = "200";
        } else if (type == 2) {
            targetValue = "400";
        } else if (type == 3) {
            targetValue = "800";
        } else if (type == 4) {
            targetValue = "1600";
        } else if (type == 5) {
            targetValue = "3200";
        } else if (type == 6) {
            targetValue = "6400";
        }
        return targetValue;
    }

    /**
     * Types 0 to 5 map to string resources AP03_CameraSetting_18 through _23 in order, and any
     * other type is returned as its decimal text, e.g. type 7 gives "7". Unlike the ISO and
     * shutter helpers, this method does not read the exposure mode.
     */
    public static String getWbValue(int type, Context mContext) {
        String maxWb = mContext.getResources().getString(R.string.AP03_CameraSetting_18);
        String targetValue = maxWb;
        if (type == 0) {
            targetValue = maxWb;
        } else if (type == 1) {
            targetValue = mContext.getResources().getString(R.string.AP03_CameraSetting_19);
        } else if (type == 2) {
            targetValue = mContext.getResources().getString(R.string.AP03_CameraSetting_20);
        } else if (type == 3) {
            targetValue = mContext.getResources().getString(R.string.AP03_CameraSetting_21);
        } else if (type == 4) {
            targetValue = mContext.getResources().getString(R.string.AP03_CameraSetting_22);
        } else if (type == 5) {
            targetValue = mContext.getResources().getString(R.string.AP03_CameraSetting_23);
        } else {
            targetValue = String.valueOf(type);
        }
        return targetValue;
    }


    /**
     * Chooses a string-array resource from the capture status and the current resolution code,
     * then indexes it with checkedIndex. Any out-of-range index, negative or too large, is reset
     * to 0, so the lookup cannot throw; the reset only changes the local copy, not the caller's
     * value.
     */
    public static String getShutterValue(int checkedIndex, Context mContext) {
        String[] shutterArray120;
        int mCurrentResolutionVal;
        String shutterValueResult = "";
        //自动模式
        if (CameraManager.getInstance().getExposureMode() == 0) {
            shutterValueResult = mContext.getResources().getString(R.string.AP03_CameraSetting_18);
            return shutterValueResult;
        }
        //拍照
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
            // Status 0 uses the photo array; every other status is treated as video and branches
            // on the resolution code.
            String[] photoArray = mContext.getResources().getStringArray(R.array.camera_shutter_photo_arrays);
            if (checkedIndex < 0 || checkedIndex >= photoArray.length) {
                checkedIndex = 0;
            }
            shutterValueResult = photoArray[checkedIndex];
            LogUtils.d("whitch_shutter", ".....type=" + checkedIndex + "   photoArray=" + photoArray.length + "" + "  photoArray[type]=" + photoArray[checkedIndex] + "  targetValue =" + shutterValueResult);
        } else {
            mCurrentResolutionVal = CameraManager.getInstance().getCameraCurrentResolution();
            // These are exactly the codes that getCameraResolutionFps reports as 30, 25 or 24 fps,
            // and they all share the video30 array.
            if (mCurrentResolutionVal == 0 || mCurrentResolutionVal == 2 || mCurrentResolutionVal == 5 || mCurrentResolutionVal == 12 || mCurrentResolutionVal == 11 || mCurrentResolutionVal == 15 || mCurrentResolutionVal == 16 || mCurrentResolutionVal == 19 || mCurrentResolutionVal == 20 || mCurrentResolutionVal == 22 || mCurrentResolutionVal == 23 || mCurrentResolutionVal == 24) {
                String[] shutterArray30 = mContext.getResources().getStringArray(R.array.camera_shutter_video30_arrays);
                if (checkedIndex < 0 || checkedIndex >= shutterArray30.length) {
                    checkedIndex = 0;
                }
                shutterValueResult = shutterArray30[checkedIndex];
            } else if (mCurrentResolutionVal == 1 || mCurrentResolutionVal == 3 || mCurrentResolutionVal == 6 || mCurrentResolutionVal == 9 || mCurrentResolutionVal == 10 || mCurrentResolutionVal == 13 || mCurrentResolutionVal == 14 || mCurrentResolutionVal == 17 || mCurrentResolutionVal == 18 || mCurrentResolutionVal == 25 || mCurrentResolutionVal == 26 || mCurrentResolutionVal == 21) {
                String[] shutterArray60 = mContext.getResources().getStringArray(R.array.camera_shutter_video60_arrays);
                if (checkedIndex < 0 || checkedIndex >= shutterArray60.length) {
                    checkedIndex = 0;
                }
                shutterValueResult = shutterArray60[checkedIndex];
            } else if (mCurrentResolutionVal == 4 || mCurrentResolutionVal == 7) {
                // Codes 4 and 7 are the 120 fps codes.
                shutterArray120 = mContext.getResources().getStringArray(R.array.camera_shutter_video120_arrays);
                if (checkedIndex < 0 || checkedIndex >= shutterArray120.length) {
                    checkedIndex = 0;
                }
                shutterValueResult = shutterArray120[checkedIndex];
            } else if (mCurrentResolutionVal == 8) {
                // Code 8 is the only 240 fps code; it reuses the shutterArray120 variable to hold
                // the 240 array.
                shutterArray120 = mContext.getResources().getStringArray(R.array.camera_shutter_video240_arrays);
                if (checkedIndex < 0 || checkedIndex >= shutterArray120.length) {
                    checkedIndex = 0;
                }
                shutterValueResult = shutterArray120[checkedIndex];
            } else {
                shutterValueResult = "N/A";
            }
        }
        return shutterValueResult;
    }

    /**
     * EV 0     1     2     3     4          5            6             7             8           9         10         11         12         13
     * -2.0  -1.7  -1.3  -1.0   -0.7    -0.3   0       +0.3     +0.7  +1.0  　 +1.3    +1.7    +2.0  　0
     */
    public static String getEVValue(Context mContext, int type) {
        // Exposure mode 1, not 0 as in the ISO and shutter helpers, returns resource
        // AP03_CameraSetting_18. Type 6 yields "0 " with a trailing space, while types outside 0
        // to 12 yield "0" without one, so string comparisons treat the two differently.
        String targetValue = "0";
        if (CameraManager.getInstance().getExposureMode() == 1) {
            return mContext.getResources().getString(R.string.AP03_CameraSetting_18);
        }
        if (type == 0) {
            targetValue = "-2.0";
        } else if (type == 1) {
            targetValue = "-1.7";
        } else if (type == 2) {
            targetValue = "-1.3";
        } else if (type == 3) {
            targetValue = "-1.0";
        } else if (type == 4) {
            targetValue = "-0.7";
        } else if (type == 5) {
            targetValue = "-0.3";
        } else if (type == 6) {
            targetValue = "0 ";
        } else if (type == 7) {
            targetValue = "+0.3";
        } else if (type == 8) {
            targetValue = "+0.7";
        } else if (type == 9) {
            targetValue = "+1.0";
        } else if (type == 10) {
            targetValue = "+1.3";
        } else if (type == 11) {
            targetValue = "+1.7";
        } else if (type == 12) {
            targetValue = "+2.0";
        } else {
            targetValue = "0";
        }
        return targetValue;
    }

    /**
     * 转化为GB
     */
    public static String formatGB(int remain) {
        // Divides by 1024, rounds half-up to two decimals, then converts through double, so
        // trailing zeros drop: 1536 gives "1.5" and 1000 gives "0.98". Zero and negative input
        // return "0".
        if (remain > 0) {
            double gb = (double) remain / 1024;
            return String.valueOf(new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        return "0";
    }

    public static String getRecordTimeResult(String deviceReply) {
        // Returns the text between the first and second "=", e.g. "record_video_remain_time=125"
        // gives "125". The limit -1 keeps a trailing empty part, so "record_video_remain_time="
        // gives "". Replies without the key give "N/A".
        if (!TextUtils.isEmpty(deviceReply) && deviceReply.contains("record_video_remain_time=")) {
            String[] recordValues = deviceReply.split("=", -1);
            return recordValues[1];
        }
        return "N/A";
    }

    /**
     * 检测内存是否充足
     */
    public static boolean checkStorageAvailiable() {
        // Reads only the full flag of the storage CameraManager reports as current: the SD flag
        // when the type is SD, otherwise the eMMC flag. Storage counts as available only when that
        // flag is false.
        if (CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {
            if (CameraManager.getInstance().isSDFull())
                return false;
        } else {
            if (CameraManager.getInstance().isEmmcFull())
                return false;
        }
        return true;
    }

    /**
     * 获取内存可用空间
     */
    public static int getStorageSizeValue(String device_storage) {
        // Needs "remain:", "all:" and a comma anywhere in the text, then parses the second
        // comma-separated field after deleting "remain:", e.g. "all:2048,remain:512" gives 512.
        // With the order "remain:512,all:2048", the second field is "all:2048", which does not
        // parse and gives 0.
        if (!TextUtils.isEmpty(device_storage) && device_storage.contains("remain:") && device_storage.contains("all:") && device_storage.contains(",")) {
            String[] recordValue = device_storage.split(",");
            String value = recordValue[1].replace("remain:", "");
            return formatStringNumber(value, 0);
        }
        return 0;
    }

    /**
     * Only codes 4, 7 and 8 have a label here; every other code gives an empty string.
     */
    public static String getCurrentResolution(int recordResolution) {
        LogUtils.d("resolution =  -  " + recordResolution);
        if (recordResolution == 4) {
            return "FHD 120fps";
        }
        if (recordResolution == 7) {
            return "HD 120fps";
        }
        if (recordResolution == 8) {
            return "HD 240fps";
        }
        return "";
    }

    /**
     * Matches getCurrentResolution: codes 4, 7 and 8 map to mipmap ids, and all other codes give
     * 0.
     */
    public static int getCurrentResolutionImg(int recordResolution) {
        if (recordResolution == 4) {
            return R.mipmap.icon_fhd_4x;
        }
        if (recordResolution == 7) {
            return R.mipmap.icon_hd_4x;
        }
        if (recordResolution == 8) {
            return R.mipmap.icon_hd_8x;
        }
        return 0;
    }

    public static String getCurrentMuxerFormatType(int muxerFormatType) {
        Log.d("dfsdfafdsffda", "======"+muxerFormatType);
        // Any value other than 1, including negatives, falls back to "MP4".
        if(muxerFormatType==0){
            return "MP4";
        }else if(muxerFormatType==1){
            return "MOV";
        }else{
            return "MP4";
        }
    }

    /**
     * True for codes 1, 9, 10, 21, 25 and 26, which getCameraResolutionFps reports as 60, 50 or 48
     * fps and getCameraResolutionStr as 4K or 2.7K. FHD and HD codes at those rates, such as 3 or
     * 13, give false.
     */
    public static boolean isHigher30fps() {
        boolean is50Top = false;
        int mCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
        if (mCurrentResolution == 10 || mCurrentResolution == 9 || mCurrentResolution == 1 ||
                mCurrentResolution == 25 || mCurrentResolution == 26 || mCurrentResolution == 21) {
            is50Top = true;
        }
        return is50Top;
    }

    /**
     * Returns 4000, 2700 or 1080 for the 4K, 2.7K and FHD codes at 30, 25 or 24 fps, e.g. code 11
     * gives 4000. Every other code, including every code above 30 fps, gives 0.
     */
    public static int canInFollow() {
        int mCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
        if (mCurrentResolution == 0 || mCurrentResolution == 11 || mCurrentResolution == 12) {
            return  4000;
        } else if (mCurrentResolution == 22 || mCurrentResolution == 23 || mCurrentResolution == 24) {
            return  2700;
        } else if (mCurrentResolution == 2 || mCurrentResolution == 15 || mCurrentResolution == 16) {
            return  1080;
        }
        return 0;
    }

    /**
     * -1无需切换
     * 否则返回要切换到的30fps分辨率
     */
    public static int checkResolutionAndChange30() {
        // Codes 1, 9 and 10 (4K above 30 fps) move to 0, and codes 21, 25 and 26 (2.7K above 30
        // fps) move to 22. Codes already in the 4K, 2.7K or FHD 30/25/24 set give -1. Every other
        // code moves to 2, e.g. 4, 8, and HD codes such as 5.
        int mCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
        int changeResolution = -1;
        if (mCurrentResolution == 1 || mCurrentResolution == 9 || mCurrentResolution == 10) {
            changeResolution = 0;
        } else if (mCurrentResolution == 25 || mCurrentResolution == 26 || mCurrentResolution == 21) {
            changeResolution = 22;
        } else if (mCurrentResolution != 11 && mCurrentResolution != 12 && mCurrentResolution != 0
                && mCurrentResolution != 23 && mCurrentResolution != 24 && mCurrentResolution != 22
                && mCurrentResolution != 16 && mCurrentResolution != 15 && mCurrentResolution != 2) {
            changeResolution = 2;
        }

        return changeResolution;

    }

    public static boolean isRecording() {
        boolean isRecording = false;
        int mCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        // Only STATUS_CAMERA_RECORDING counts here.
        isRecording =  (mCurrentStatus == CameraConstant.STATUS_CAMERA_RECORDING);
        return isRecording;
    }
    
    /**
     * Broader than isRecording: STATUS_CAMERA_RECORD also returns true.
     */
    public static boolean isRecord() {
        boolean isRecording = false;
        int mCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        if (mCurrentStatus == CameraConstant.STATUS_CAMERA_RECORDING || mCurrentStatus == CameraConstant.STATUS_CAMERA_RECORD) {
            isRecording =   true;
        } else {
            isRecording = false;
        }
        return isRecording;
    }

    public static String getCameraResolutionFps(int mCurrentResolution) {
        String valueResolution = "30";
            // Codes 4 and 7 are set to "120" here and match none of the later branches, so they
            // keep it. Codes not listed anywhere, such as 27, keep the initial "30".
            if (mCurrentResolution == 4 || mCurrentResolution == 7) {
                valueResolution = "120";
            }

                if (mCurrentResolution == 0 || mCurrentResolution == 2 || mCurrentResolution == 5 ||
                        mCurrentResolution == 22) {
                    valueResolution = "30";
                } else if (mCurrentResolution == 1 || mCurrentResolution == 3 || mCurrentResolution == 6 || mCurrentResolution == 21) {
                    valueResolution = "60";
                } else if (mCurrentResolution == 8) {
                    valueResolution = "240";
                } else if (mCurrentResolution == 10 || mCurrentResolution == 14 || mCurrentResolution == 18 || mCurrentResolution == 25) {
                    valueResolution = "48";
                } else if (mCurrentResolution == 9 || mCurrentResolution == 13 || mCurrentResolution == 17 || mCurrentResolution == 26) {
                    valueResolution = "50";
                }else if( mCurrentResolution == 11 || mCurrentResolution == 15 || mCurrentResolution == 20 || mCurrentResolution == 24) {
                valueResolution = "25";
            } else if(mCurrentResolution == 12 || mCurrentResolution == 16 || mCurrentResolution == 19 || mCurrentResolution == 23) {
                valueResolution = "24";
            }

        return valueResolution;
    }

    public static String getCameraResolutionStr(int mCurrentResolution) {
        // Unlisted codes keep the "4K" default. Code 4 counts as FHD and codes 7 and 8 count as HD
        // here, although getCurrentSelctChild puts them under parents of their own.
        String valueResolution = "4K";
        if (mCurrentResolution == 0 || mCurrentResolution == 1 || mCurrentResolution == 9 ||
                mCurrentResolution == 10  || mCurrentResolution == 11 ||
                mCurrentResolution == 12) {
            valueResolution = "4K";
        } else if (mCurrentResolution == 21 || mCurrentResolution == 22 || mCurrentResolution == 23
                || mCurrentResolution == 24 || mCurrentResolution == 25 || mCurrentResolution == 26) {
            valueResolution = "2.7K";
        } else if (mCurrentResolution == 16  ||mCurrentResolution == 15||
                mCurrentResolution == 14 || mCurrentResolution == 13 || mCurrentResolution == 2 || mCurrentResolution == 3 || mCurrentResolution == 4) {
            valueResolution = "FHD";
        } else if (mCurrentResolution == 20 || mCurrentResolution == 19 || mCurrentResolution == 18 || mCurrentResolution == 17
                || mCurrentResolution == 5 || mCurrentResolution == 6 || mCurrentResolution == 7 || mCurrentResolution == 8) {
            valueResolution = "HD";
        }
        return valueResolution;
    }

    /**
     * True when child is in parent's group: parent 0 holds the 4K codes, 5 the 2.7K codes, 1 the
     * FHD codes except 4, 2 only code 4, 3 the HD codes except 7 and 8, and 4 codes 7 and 8. Any
     * other parent gives false. E.g. parent 1 with child 4 gives false, while parent 2 with child
     * 4 gives true.
     */
    public static boolean getCurrentSelctChild(int parent, int child) {
        if (parent == 0) {
            if (child == 12 || child == 11
                    || child == 10 || child == 9
                    || child == 0 || child == 1) {
                return true;
            }
        } else if (parent == 5) {
            if (child == 21
                    || child == 22
                    || child == 23 || child == 24
                    || child == 25 || child == 26) {
                return true;
            }
        } else if (parent == 1) {
            if (child == 16 || child == 15
                    || child == 14 || child == 13
                    || child == 2 || child == 3) {
                return true;
            }
        } else if (parent == 2) {
            if (child == 4) {
                return true;
            }
        } else if (parent == 3) {
            if (child == 19 || child == 20
                    || child == 18 || child == 17
                    || child == 5 || child == 6) {
                return true;
            }
        } else if (parent == 4) {
            if (child == 7 || child == 8) {
                return true;
            }
        }
        return false;
    }

    public static String getPhotoFileFormat(int value) {
        if (value == 0) {
            return "RAW";
        } else if (value == 1) {
            return "JPEG";
        } else if (value == 2) {
            return "J+R";
        } else {
            return "N/A";
        }
    }

    public static boolean isOpen(int value, int bit) {
        // Tests a single bit: value 5 (binary 101) gives true for bits 0 and 2 and false for bit
        // 1. Java keeps only the low five bits of an int shift count, so bit 32 tests the same bit
        // as bit 0.
        return (value & (1 << bit)) != 0;
    }
}
