/*
 * Static helpers for firmware files: picking the newer of two version strings, and testing whether
 * a file exists with a name ending in "#1".
 */
package cn.selvovan.upgrade.manager;

import java.io.File;
import java.math.BigDecimal;

public class FirmWareUtils {
    public FirmWareUtils() {
    }

    /**
     * Returns whichever argument is newer, not a comparison result; a null argument throws at
     * contains.
     */
    public static String compareTwoVersion(String version1, String version2) {

        if (version1.contains(".") && version2.contains(".")) {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int index = 0;
            //获取最小长度值
            int minLen = Math.min(version1Array.length, version2Array.length);
            //循环判断每位的大小
            while (index < minLen) {
                // Parts are compared as ints, so "1.2.3" against "1.10" compares 2 with 10 and
                // returns "1.10"; a non-numeric part throws NumberFormatException.
                int part1 = Integer.valueOf(version1Array[index]);
                int part2 = Integer.valueOf(version2Array[index]);

                if (part1 > part2) {
                    return version1;
                } else if (part1 < part2) {
                    return version2;
                } else {
                    index++;
                }

            }
            //前面各位相同时返回位数较多的版本，位数相同时返回第二个
            if (version1Array.length > version2Array.length) {
                // For example, "1.2" against "1.2.0" gives "1.2.0".
                return version1;
            } else {
                return version2;
            }

        } else if (!version1.contains(".") && !version2.contains(".")) {
            BigDecimal versionA = new BigDecimal(version1);
            BigDecimal versionB = new BigDecimal(version2);
            // compareTo yields -1, 0 or 1, so on a tie version2 is returned.
            if (versionA.compareTo(versionB) == 1) {
                return version1;
            } else {
                return version2;
            }

        }
        // Reached only when exactly one version has a dot, e.g. "2" against "1.5".
        return "";
    }

    public static boolean theFileIsComplete(String filePath) {
        File file = new File(filePath);
        return theFileIsComplete(file);
    }

    public static boolean theFileIsComplete(File file) {
        return file.exists() && file.getName().endsWith("#1");

    }

}
