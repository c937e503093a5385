/*
 * Compares version strings, checks whether a downloaded file is complete by its name, and packs a
 * three-part dotted version into one integer. firstIsBigger and firstIsBiggerOrSame both return
 * false on null or empty input. Otherwise they call compareTwoVersion, which returns whichever
 * input it judges larger, and test whether that result is the first argument.
 */
package com.selvovan.gcs.manager;

import android.text.TextUtils;

import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogUtils;

import java.io.File;
import java.math.BigDecimal;

public class FirmWareUtils {

    public static boolean firstIsBigger(String oneVersion, String twoVersioin) {
        Log.w("lzqMcu", "oneVersion:" + oneVersion + "  twoVersioin:" + twoVersioin);
        if (oneVersion == null || TextUtils.isEmpty(oneVersion) ||
                twoVersioin == null || TextUtils.isEmpty(twoVersioin)) {
            return false;
        }
        if (oneVersion.equals(twoVersioin)) {
            return false;
        } else {
            // Equal strings were handled above, so this is true only when the first argument wins;
            // e.g. "1.10" vs "1.9" compares 10 with 9 and returns "1.10".
            return compareTwoVersion(oneVersion, twoVersioin).equals(oneVersion);
        }
    }

    public static boolean firstIsBiggerOrSame(String oneVersion, String twoVersioin) {
        Log.w("lzqMcu", "oneVersion:" + oneVersion + "  twoVersioin:" + twoVersioin);
        if (oneVersion == null || TextUtils.isEmpty(oneVersion) ||
                twoVersioin == null || TextUtils.isEmpty(twoVersioin)) {
            return false;
        }

        // For identical strings compareTwoVersion returns version2, which equals oneVersion, so
        // the result is true; but "1.2" vs "1.2.0" returns "1.2.0" and gives false.
        return compareTwoVersion(oneVersion, twoVersioin).equals(oneVersion);
    }

    /**
     * 比较两个版本号
     */
    public static  String compareTwoVersion(String version1, String version2) {
        boolean resulet = false;
        int versionCode1 = 0;
        int versionCode2 = 0;
        if (version1.contains(".") && version2.contains(".")) {
            String[] version1Split = version1.split("\\.");
            String[] version2Split = version2.split("\\.");


            if (version1Split.length <= version2Split.length) {//设第一个为基准,
                for (int index = 0; index < version1Split.length; index++) {
                    versionCode1 = Integer.valueOf(version1Split[index]);
                    versionCode2 = Integer.valueOf(version2Split[index]);
                    if(versionCode1 != versionCode2){
                        resulet = true;
                        break;
                    }
                }
                if(!resulet){
                    return version2;
                }
            } else {
                for (int index = 0; index < version2Split.length; index++) {
                    versionCode1 = Integer.valueOf(version1Split[index]);
                    versionCode2 = Integer.valueOf(version2Split[index]);
                    if(versionCode1 != versionCode2){
                        resulet = true;
                        break;
                    }
                }
                if(!resulet){
                    return version1;
                }
            }

            // After the break, versionCode1 and versionCode2 hold the first differing pair; e.g.
            // "2.1" vs "2.3" stops at 1 vs 3 and returns "2.3".
            return versionCode1 <= versionCode2 ? version2 : version1;

        } else if (version1.contains(".") || version2.contains(".")){//一个带点
            // A "" result never equals a non-empty first argument, so both firstIs methods return
            // false for mixed formats.
            return "";
        } else {
            // Dotless inputs are parsed as BigDecimal, which throws NumberFormatException on
            // non-numeric text; on a tie version2 is returned.
            BigDecimal number1 = new BigDecimal(version1);
            BigDecimal number2 =  new BigDecimal(version2);
            return number1.compareTo(number2) == 1 ? version1 : version2;
        }
    }


    /**
     * 判断某个文件是否下载完毕,通过后缀判断
     */
    public static boolean theFileIsComplete(String filePath) {
        return theFileIsComplete(new File(filePath));
    }

    public static boolean theFileIsComplete(File file) {
        // Existence alone is not enough: the file name must also end with "#1".
        return file.exists() && file.getName().endsWith("#1");
    }

    /**
     * 把 1.2.3 这样带点的版本号转成合并版本号
     */
    public static int getMcVersion(String mcVersion){
        LogUtils.d("helin", "mcVersion（String） = "+mcVersion);
        // Packs major*10000 + minor*100 + patch, e.g. "1.2.3" becomes 10203. Any input without
        // exactly three numeric parts yields 999999, and a null argument throws
        // NullPointerException.
        if (mcVersion.contains(".")) {
            String[] split = mcVersion.split("\\.");
            if (split.length == 3) {
                try {
                    return Integer.parseInt(split[0]) * 10000 + Integer.parseInt(split[1]) * 100 + Integer.parseInt(split[2]);
                } catch (Exception e) {
                    return 999999;
                }
            }
        }
        return 999999;
    }
}
