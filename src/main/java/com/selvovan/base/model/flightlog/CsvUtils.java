/*
 * Loads flight-log CSV files into FlightLogData beans, finds CSV files in a directory, reports
 * external-storage space in MB, and turns raw numbers into display strings. readeCsvFromFile skips
 * the header row and binds each column by its position. The storage helpers first check
 * isSDCardMounted and then query StatFs at getSDCardBaseDir, so when storage is not mounted they
 * return 0, or null for the directory. Every formatter that takes a Context returns "0" when that
 * Context is null.
 */
package com.selvovan.base.model.flightlog;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.selvovan.base.R;
import com.selvovan.base.utils.TimeUtils;
import com.univocity.parsers.common.processor.BeanListProcessor;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CsvUtils {

    private static String Tag = "CsvUtils";

    public static List<FlightLogData> readeCsvFromFile(String file) {
        BeanListProcessor<FlightLogData> rowProcessor = new BeanListProcessor<>(FlightLogData.class);
        CsvParserSettings settings = new CsvParserSettings();
        settings.setRowProcessor(rowProcessor);
        // The first row is treated as the header and never becomes a bean, so a file holding only
        // a header gives an empty list.
        settings.setHeaderExtractionEnabled(true);
        CsvParser parser = new CsvParser(settings);
        FileInputStream inputStream = null;
        InputStreamReader streamReader = null;
        File csvFile = new File(file);

        try {
            inputStream = new FileInputStream(csvFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        try {
            streamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parser.parse(streamReader);
        // The processor gathers beans as rows are parsed, so the list is complete only once parse
        // has returned.
        return rowProcessor.getBeans();
    }

    /**
     * 判断SD卡是否被挂载
     */
    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? true : false;
    }

    /**
     * 获取SD卡的完整空间大小，返回MB
     */
    public static long getSDCardSize() {
        if (isSDCardMounted()) {
            StatFs fs = new StatFs(getSDCardBaseDir());
            long count = fs.getBlockCountLong();
            long size = fs.getBlockSizeLong();
            // Bytes are blocks times block size, then two integer divisions turn them into MB and
            // drop any fraction: 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, which
            // gives 3906 MB.
            return count * size / 1024 / 1024;
        }
        return 0;
    }

    /**
     * 获取SD卡的剩余空间大小，返回MB
     */
    public static long getSDCardFreeSize() {
        if (isSDCardMounted()) {
            StatFs fs = new StatFs(getSDCardBaseDir());
            // Free blocks also count space reserved for the system, unlike getAvailableBlocksLong
            // in getSDCardAvailableSize, so this figure can be larger.
            long count = fs.getFreeBlocksLong();
            long size = fs.getBlockSizeLong();
            return count * size / 1024 / 1024;
        }
        return 0;
    }

    /**
     * 获取SD卡的可用空间大小，返回MB
     */
    public static long getSDCardAvailableSize() {
        if (isSDCardMounted()) {
            StatFs fs = new StatFs(getSDCardBaseDir());
            long count = fs.getAvailableBlocksLong();
            long size = fs.getBlockSizeLong();
            return count * size / 1024 / 1024;
        }
        return 0;
    }

    /**
     * 获取SD卡的根目录
     */
    public static String getSDCardBaseDir() {
        if (isSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取指定目录下所有CSV文件的绝对路径集合
     */
    public static List<String> getFileAbsList(String targetDir) {
        List<String> fileList = new ArrayList<>();
        File file = new File(targetDir);
        File[] files = file.listFiles();
        // listFiles gives null when the path is missing or is not a directory; that case and an
        // empty folder both give an empty list.
        if (files == null || files.length <= 0) {
            return fileList;
        }
        for (int i = 0; i < files.length; i++) {
            // Upper-casing makes the match ignore case, so a.csv and b.Csv both pass. The check
            // has no dot, so any name that ends in those three letters matches. Only the top level
            // is scanned.
            if (files[i].getName().toUpperCase().endsWith("CSV")) {
                fileList.add(files[i].getAbsolutePath());
            }
        }
        return fileList;
    }

    public static String getString4Time(Context context, double count) {
        if (context == null) {
            return "0";
        }
        // Rounds to the nearest whole number before passing it on, so 59.5 becomes 60. The context
        // is only checked for null and is not otherwise used.
        return TimeUtils.formatTimeToSM(Math.round(count));
    }

    public static String getString4Min(Context context, double count) {
        if (context == null) {
            return "0";
        }
        // count is divided by 60 and rounded to a whole number, then printed with one decimal: 125
        // → 2.083 → 2 → "2.0".
        count = (count / 60);
        count = Math.round(count);
        return String.format(Locale.ENGLISH, context.getResources().getString(R.string.flightlog_flytime_min), getFloatString((float) count));
    }

    public static String getString4MFormat(Context context, double count) {
        if (context == null) {
            return "0";
        }
        // Math.round rounds halves upward, so 12.5 gives 13 and -2.5 gives -2; Locale.ENGLISH
        // keeps the digits ASCII.
        long round = Math.round(count);
        return String.format(Locale.ENGLISH, context.getResources().getString(R.string.flightlog_max_mileage), String.valueOf(round));
    }

    public static String getString4M(Context context, double count) {
        if (context == null) {
            return "0";
        }
        long round = Math.round(count);
        return String.format(Locale.ENGLISH, context.getResources().getString(R.string.flightlog_max_mileage), String.valueOf(round));
    }

    public static String getString4MS(Context context, double count) {
        if (context == null) {
            return "0";
        }

        long round = Math.round(count);
        return String.format(Locale.ENGLISH, context.getResources().getString(R.string.flightlog_max_speed), String.valueOf(round));
    }

    public static String getFloatString(float data) {
        // The ".0" pattern keeps one fraction digit and forces no integer digit, so 2 gives "2.0"
        // but 0.4 gives ".4".
        DecimalFormat decimalFormat = new DecimalFormat(".0");//保留1位小数,不足时以0补足
        return decimalFormat.format(data);//format 返回的是字符串
    }

    //时间戳(秒)转时间
    public static String timeString2Date(long time, String timefarmat) {

        String fmat = timefarmat;
        long timeMillis = 0;
        // Values of zero or less return "0" without formatting. Other values are seconds times
        // 1000 for Date, so 90 becomes 90000 ms.
        if (time <= 0) {
            return "0";
        } else {
            timeMillis = time * 1000;
        }
        if (fmat == null || fmat.isEmpty()) {
            fmat = "yyyy-MM-dd HH:mm:ss";
        }
        // SimpleDateFormat uses the device's default time zone, so the same value can print
        // differently on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat(fmat, Locale.ENGLISH);
        return sdf.format(new Date(timeMillis));
    }
}
