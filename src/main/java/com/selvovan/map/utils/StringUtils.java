/*
 * Reports whether a string has at least one character in one of the listed CJK Unicode blocks. It
 * checks one char at a time after removing spaces.
 */
package com.selvovan.map.utils;

public class StringUtils {

    /**
     * A null str throws NullPointerException. An empty or all-space string leaves the loop
     * unentered and returns false.
     */
    public static boolean checkCharContainChinese(String str) {

        String withoutSpaces = str.replace(" ", "");
        boolean containsChinese = false;
        char[] chars = withoutSpaces.toCharArray();
        for (char c : chars) {
            //一个中文，UnicodeBlock is CJK_UNIFIED_IDEOGRAPHS，占16*16个像素点
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            // Example: for "ab中", 'a' and 'b' fall in BASIC_LATIN and set false, then '中' is in
            // CJK_UNIFIED_IDEOGRAPHS, so the result is true.
            if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub ||
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub ||
                    Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub ||
                    Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub ||
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub ||
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub) {
                containsChinese = true;
                // Stops at the first match, so containsChinese is true only when the loop breaks.
                break;
            } else {
                // Resetting here is harmless because a true value is always followed by break.
                containsChinese = false;
            }
        }
        return containsChinese;
    }
}
