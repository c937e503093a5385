package com.selvovan.base.utils;

import java.util.regex.Pattern;

/**
 * The ship module's patterns, plus a whole-text match.
 */
public class RegexUtils extends com.selvovan.gcs.utils.RegexUtils {

    /** True when the whole text matches the pattern; null text never matches. */
    public static boolean match(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}
