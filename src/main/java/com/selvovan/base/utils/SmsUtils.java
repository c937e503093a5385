/*
 * Returns the first run of six consecutive digits in a message, for example "123456" from "code
 * 1234567", or "" if there is none.
 */
package com.selvovan.base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtils {
    public static String parseSmsBody(String smsBody) {
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(smsBody);
        String key = "";
        if (matcher.find()) {
            key = matcher.group(0);
        }
        return key;
    }
}
