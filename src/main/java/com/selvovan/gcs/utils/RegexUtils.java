/*
 * Holds regular-expression strings for contact, text, file-extension and serial formats, plus
 * helpers that compile the pattern again on every call. match requires the whole input to fit,
 * while find and findResult accept any matching substring, and ecodingPhone and findTopic rewrite
 * strings using the PHONE and TOPIC patterns.
 */
package com.selvovan.gcs.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 邮箱规则
     */
    public static final String EMAIL = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,20}";

    /**
     * 手机号规则
     */
    public static final String PHONE = "1[3456789]{1}[\\d]{9}";

    /**
     * 话题正则
     */
    public static final String TOPIC = ".*(#.*#).*";

    /**
     * 手机号与邮箱组合正则
     */
    public static final String EMAIL_OR_PHONE = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,20}|1[3456789]{1}[\\d]{9}";

    /**
     * 用户名密码正则
     */
    public static final String USER_PASSWORD = "^.{6,32}$";

    /**
     * 网址正则
     */
    public static final String URL = "^(https?:\\/\\/)?([\\da-z\\.-]+)\\.([a-z\\.]{2,6})([\\/\\w \\.-]*)*\\/?$";

    /**
     * 去掉两头的空格 \ N 也为空
     */
    public static String START_OR_END_NONE = "^\\s*|\\s*$";
    /**
     * 换行与空格 \ N 也为空
     */
    public static String NOTE_ITEM = "\\n\\s*\\r";
    /**
     * 字母 和数字 \ N 也为空
     */
    public static String NUMBER_LETTER = "[a-zA-Z0-9]*";
    /**
     * 汉字
     */
    public static String CHINESE = "[\\u4e00-\\u9fa5]";

    /**
     * 浮点数
     */
    public static String FLOAT = "^[+-]?(\\d+\\.?\\d*|\\.\\d+)$";


    /**
     * EXTENSION IMAGE
     */
    /* 图片  */
    public static String IMG = "^(.*)\\.(jpg|bmp|png|gif|jpeg|psd)";

    /**
     * EXTENSION TXT
     */
    /* TXT文件 */
    public static String TEXT = "^(.*)\\.(txt|xml|html)$";

    /**
     * EXTENSION VIDEO
     */
    /* 视频  */
    public static String VIDEO = "^(.*)\\.(mpeg-4|h.264|h.265|rmvb|xvid|vp6|h.263|mpeg-1|mpeg-2|avi|" +
            "mov|mkv|flv|3gp|3g2|asf|wmv|mp4|m4v|tp|ts|mtp|m2t)$";

    /**
     * EXTENSION MUSIC
     */
    /* 音乐  */
    public static String MUSIC = "^(.*)\\.(aac|vorbis|flac|mp3|mp2|wma)$";

    /**
     * EXTENSION APK
     */
    /* 安装包  */
    public static String APK = "^(.*)\\.(apk)$";


    /**
     * EXTENSION Document
     */
    /* 文档  */
    public static String PDF = "^(.*)\\.(pdf)";
    /**
     * Like PDF, these have no $ anchor. With match that makes no difference, because matches()
     * covers the whole input, but with find they also hit names where more text follows the
     * extension, e.g. a.docx.bak.
     */
    public static String DOC = "^(.*)\\.(doc|docx)";
    public static String PPT = "^(.*)\\.(ppt|pptx)";
    public static String XLS = "^(.*)\\.(xls|xlsx)";
    public static String VCF = "^(.*)\\.(vcf)";
    public static String SQL = "^(.*)\\.(sql|db)";

    /**
     * EXTENSION COM
     */
    /* 压缩  */
    public static String ZIP = "^(.*)\\.(zip|rar|7z)$";

    /**
     * PSN码
     */
    public static String PSN = "[\\d]{3}[A-Za-z]{4}[\\d]{7}";

    /**
     * 是否匹配
     *
     * @param regex 正则
     */
    public static boolean match(String regex, String input) {
        // matches() must consume the entire input, e.g. PHONE accepts 13812345678 but not
        // 13812345678x.
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * 返回true表示input中含有regex
     */
    public static boolean find(String regex, String input) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Returns the first matching substring, or null when nothing matches; the break means the loop
     * body runs at most once.
     */
    public static String findResult(String regex, String input) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        String smatch = null;
        while (matcher.find()) {
            smatch = matcher.group();
            break;
        }
        return smatch;
    }

    /**
     * 替换手机号 适合于正则手机号码的替换
     *
     * @param phone 手机号
     */
    public static String ecodingPhone(String phone) {
        // Masks the fourth to seventh digits: 13812345678 becomes 138 + **** + 5678. Input that is
        // not a full PHONE match comes back unchanged.
        if (match(PHONE, phone)) {
            return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        } else {
            return phone;
        }
    }

    /**
     * With one #...# pair, the whole string is replaced by that pair, e.g. go #trip# now gives
     * #trip#; without a pair TOPIC does not match and s comes back unchanged.
     */
    public static String findTopic(String s) {
        return s.replaceAll(TOPIC, "$1");
    }
}
