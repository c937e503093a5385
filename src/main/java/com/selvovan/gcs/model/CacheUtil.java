/*
 * Manages a GCSplus folder on external storage, or in the app cache directory when external
 * storage is not mounted, with subfolders for JSON text, images, aircraft logs and phone logs. The
 * constructor only works out these paths, and the save methods and path getters create folders
 * when they need them. All text saving goes through the four-argument saveJson, and the other save
 * methods only pick its folder. readJson reads a whole file back as one string, and bitmaps are
 * written as JPEG into the image folder.
 */
package com.selvovan.gcs.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * cache 管理
 */

public class CacheUtil {
    /**
     * 命名空间，根目录
     */
    private String path = "";

    /**
     * 保存json目录
     */
    private final File JSON_DIR;
    /**
     * 保存图片目录
     */
    private final File IMAGE_DIR;
    /**
     * 保存日志目录
     */
    private final File LOG_DIR;

    /**
     * Folder for phone logs, under Json/p_log next to the aircraft log folder.
     */
    private final File P_LOG_DIR;

    /**
     * Constant switch checked by saveAircraftLog and savePhoneLog; when false, both return without
     * writing.
     */
    private static final boolean isSaveLog = true;

    /**
     * 构造方法（如果在子线程中使用，参数必须为 applicaiton的context）
     *
     * @param context
     */
    public CacheUtil(Context context) {
        // 是否是sd卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The root depends on the storage state when the object is built, so two instances
            // built at different times can point to different roots.
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            // 系统缓存目录
            path = context.getCacheDir().getPath();
        }

        // Log folders sit inside the Json folder, so for a root R the aircraft logs go to
        // R/GCSplus/Json/log. No folder is created here.
        path = path + "/GCSplus";
        JSON_DIR = new File(path + "/Json");
        IMAGE_DIR = new File(path + "/Image");
        LOG_DIR = new File(path + "/Json/log");
        P_LOG_DIR = new File(path + "/Json/p_log");
    }

    /**
     * 保存字符串到指定目录
     *
     * @param indexName 索引名
     * @param json      需要保存的字符串
     */
    public void saveJson(String json, String indexName, boolean isContinue) {
        saveJson(json, indexName, isContinue, JSON_DIR);
    }

    /**
     * 保存飞行日志字符串
     *
     * @param json
     * @param indexName
     * @param isContinue
     */
    public void saveAircraftLog(String json, String indexName, boolean isContinue) {

        if (isSaveLog) {
            saveJson(json, indexName, isContinue, LOG_DIR);
        }

    }

    public void savePhoneLog(String json, String indexName, boolean isContinue) {

        if (isSaveLog) {
            saveJson(json, indexName, isContinue, P_LOG_DIR);
        }

    }

    /**
     * 保存字符串到指定目录
     *
     * @param json      需要保存的字符串
     * @param indexName 索引名
     * @param file      目标文件夹
     */
    public void saveJson(String json, String indexName, boolean isContinue,
                         File file) {
        // 文件夹不存在，创建
        if (!file.exists()) {
            // Creates the folder and any missing parent folders before the file is opened.
            file.mkdirs();
        }

        // Each index name maps to one file with a .txt suffix; for example indexName "f1" with
        // LOG_DIR gives R/GCSplus/Json/log/f1.txt.
        File cacheFile = new File(file, indexName + ".txt");
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

            // isContinue true appends to the existing file; false truncates it first.
            FileOutputStream outStream = new FileOutputStream(cacheFile,
                    isContinue);
            try {
                // Encodes with the platform default charset, the same charset readJson uses to
                // decode.
                outStream.write(json.getBytes());
                outStream.flush();
            } finally {
                outStream.close();
            }

        } catch (IOException e) {
            // Failures are only printed, so the caller cannot tell whether the write happened.
            e.printStackTrace();
        }
    }


    /**
     * 从文件中获取json字符串
     *
     * @param indexName 文件路径
     * @return
     */
    public String readJson(String indexName) {
        // The argument is used as a full file path, not resolved against JSON_DIR, so callers must
        // pass the whole path.
        File file = new File(indexName);
        if (!file.exists()) {
            Log.d("json", "没有缓存的json字符串");
            // Null means either no file or a read error; callers cannot tell the two apart.
            return null;
        }

        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                int len = 0;
                // Copies the file in 1024-byte chunks until read returns -1, so files of any size
                // are read whole.
                byte[] data = new byte[1024];
                while ((len = inputStream.read(data)) != -1) {
                    outStream.write(data, 0, len);
                }
                String json = outStream.toString();
                outStream.close();

                return json;
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取缓存根目录
     *
     * @return
     */
    public String getAllCacheFilePath() {
        // Returns the root without creating it, unlike the image and log getters.
        return path;
    }

    /**
     * 获取图片的缓存文件地址
     *
     * @return
     */
    public String getImgCacheFilePath() {
        if (!IMAGE_DIR.exists()) {
            IMAGE_DIR.mkdirs();
        }
        return IMAGE_DIR.getAbsolutePath();
    }

    /**
     * 获取飞行日志的缓存文件地址
     *
     * @return
     */
    public String getAircraftLogPath() {
        if (!LOG_DIR.exists()) {
            LOG_DIR.mkdirs();
        }
        return LOG_DIR.getAbsolutePath();
    }

    public void saveBitmap(String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        // This local path hides the root path field and holds only the image folder.
        String path = IMAGE_DIR.getAbsolutePath();

        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File file = new File(path + File.separator + fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = new FileOutputStream(file);
        // JPEG at quality 100; this replaces any earlier file with the same name.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
    }

    public String getImgPath(String fileName) {

        // Builds the path only; it neither creates the folder nor checks that the file exists.
        return IMAGE_DIR.getAbsolutePath() + File.separator + fileName;
    }
}
