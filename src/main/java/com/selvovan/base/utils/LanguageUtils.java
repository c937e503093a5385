/*
 * Maps the app's current locale to a short language code, either from a fixed list for app use or
 * from a narrower list for server calls, and turns a country name into a code. Every lookup falls
 * back to en when no branch matches, and the two boolean checks compare against getLanguage's
 * result.
 */
package com.selvovan.base.utils;

import android.text.TextUtils;

import com.selvovan.base.base.BaseApplication;

public class LanguageUtils {
    /**
     * 获取apk语言
     */
    public static String getLanguage() {
        // Locale.getLanguage gives a lowercase ISO code, which is matched with endsWith; the first
        // branch that matches wins.
        String language = BaseApplication.getInstanceApp().getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("zh")) {
            return "zh";
        } else if (language.endsWith("en")) {
            return "en";
        } else if (language.endsWith("ar")) {
            return "ar";
        } else if (language.endsWith("cs")) {
            return "cs";
        } else if (language.endsWith("da")) {
            return "da";
        } else if (language.endsWith("de")) {
            return "de";
        } else if (language.endsWith("es")) {
            return "es";
        } else if (language.endsWith("fi")) {
            return "fi";
        } else if (language.endsWith("fr")) {
            return "fr";
        } else if (language.endsWith("hu")) {
            return "hu";
        } else if (language.endsWith("id") || language.endsWith("in")) {
            return "id";
        } else if (language.endsWith("it")) {
            return "it";
        } else if (language.endsWith("ja")) {
            return "ja";
        } else if (language.endsWith("ka")) {
            return "ka";
        } else if (language.endsWith("ko")) {
            return "ko";
        } else if (language.endsWith("mn")) {
            return "mn";
        } else if (language.endsWith("nl")) {
            return "nl";
        } else if (language.endsWith("pl")) {
            return "pl";
        } else if (language.endsWith("pt")) {
            return "pt";
        } else if (language.endsWith("bx")) {
            return "bx";
        } else if (language.endsWith("ro")) {
            return "ro";
        } else if (language.endsWith("pt")) {
            return "pt";
        } else if (language.endsWith("ru")) {
            return "ru";
        } else if (language.endsWith("sk")) {
            return "sk";
        } else if (language.endsWith("sq")) {
            return "sq";
        } else if (language.endsWith("sv")) {
            return "sv";
        } else if (language.endsWith("te")) {
            return "te";
        } else if (language.endsWith("tr")) {
            return "tr";
        } else if (language.endsWith("vi")) {
            return "vi";
        }
        // Any language not listed above falls back to en.
        return "en";
    }

    /**
     * 服务器接口使用的语言
     *
     * @return
     */
    public static String getServiceLanguage() {
        // The server list has only zh, en and ja; every other language is sent as en.
        String language = BaseApplication.getInstanceApp().getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("zh")) {
            return "zh";
        } else if (language.endsWith("en")) {
            return "en";
        } else if (language.endsWith("ja")) {
            return "ja";
        }
        return "en";
    }

    public static boolean getLanguageisChina() {
        // Compares with getLanguage, so any zh locale, whatever its region, counts.
        if (TextUtils.equals("zh", getLanguage())) {
            return true;
        }
        return false;
    }

    public static boolean getLanguageIsJapan() {
        if (TextUtils.equals("ja", getLanguage())) {
            return true;
        }
        return false;
    }

    /**
     * 根据国家名称返回国家代码
     *
     * @return
     */
    public static String returnCountryCode(String country){

        // A null country throws NullPointerException at isEmpty; an empty or unmatched name
        // returns the empty string.
        String countryCode = "";
        if (!country.isEmpty()) {
            // equals is exact, so case and surrounding spaces must match the stored names.
            if (country.equals("\u4e2d\u56fd")) {//中国
                countryCode = "CN";
            }else if(country.equals("\u7f8e\u56fd")){//美国
                countryCode = "US";
            }else if(country.equals("\u52a0\u62ff\u5927")){//加拿大
                countryCode = "US";
            }else if(country.equals("\u6fb3\u5927\u5229\u4e9a")){//澳大利亚
                countryCode = "US";
            }else if(country.equals("\u65e5\u672c")){//日本
                countryCode = "DE";
            }
        }
        return countryCode;

    }
}
