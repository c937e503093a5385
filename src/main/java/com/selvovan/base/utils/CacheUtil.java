/*
 * Lays out and serves the app's on-device storage folders. A private constructor, reached only
 * through getInstance, picks external storage when it is mounted or else the app cache directory,
 * and appends NewVisionPlus. It then creates Image, Log, FlightLog, Video and Fence subfolders,
 * whose handles are held in static fields. The instance methods build paths under that root, write
 * flight-log text, fence text and JPEG bitmaps, and copy a bundled raw database into the Fence
 * folder on an RxJava io thread while reporting percent progress. deleteTempDb removes that copy
 * so the next copySql2Sd run copies it again.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * 管理 flight log file,image.
 */
public class CacheUtil {
    public static boolean IS_MEDIA_DELETE_SUCCESS = false;
    private static String APP_NAME = "NewVisionPlus";
    private static String mRootPath = "";
    /**
     * Created once by getInstance; the static path fields below are only filled in by that first
     * construction.
     */
    private static CacheUtil mCacheUtil;

    /**
     * Directory handles set by initFileDir from the chosen root. Instance methods such as
     * saveBitmap and getFenceFilePath read them, which works because an instance can only exist
     * after the constructor has set them.
     */
    private static File IMAGE_DIR;
    private static File LOG_DIR;
    private static File FLIGHT_LOG_DIR;
    private static File VIDEO_DIR;
    private static File FENCE_LOG_DIR;

    public static final String FTY_UPD = "fty_upd.json";
    public static final String RT_NFZ = "rt_nfz.json";

    static final String VIDEO = "Video";
    static final String IMAGE = "Image";
    public static final String LOG = "Log";
    static final String FLIGHTLOG = "FlightLog";

    static final String FENCE = "Fence";

    /**
     * Name of the raw database copy inside the Fence folder, shared by getFenceFilePath,
     * copySql2Sd and deleteTempDb.
     */
    private static String fileName = "fty_nfz.sqlite";

    private CacheUtil() {

    }

    /**
     * Returns null while no instance exists and context is null. Once created, later calls ignore
     * context and return the same object. The second null check inside the lock stops two racing
     * first calls from both constructing.
     */
    public static CacheUtil getInstance(Context context) {
        if (mCacheUtil == null && context != null) {
            synchronized (CacheUtil.class) {
                if (mCacheUtil == null) {
                    mCacheUtil = new CacheUtil(context);
                }
            }
        }
        return mCacheUtil;
    }

    private CacheUtil(Context context) {

        // The root becomes <external storage>/NewVisionPlus when storage is mounted, otherwise
        // <app cache dir>/NewVisionPlus, and every path this class builds moves with that choice.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            mRootPath = Environment.getExternalStorageDirectory().getPath();
        } else {
            mRootPath = context.getCacheDir().getPath();
        }
        mRootPath += File.separator + APP_NAME;

        initFileDir();

    }

    /**
     * Each folder is created with mkdirs only when missing; mkdirs also creates the NewVisionPlus
     * root and any missing parents on first run.
     */
    private void initFileDir() {

        IMAGE_DIR = new File(mRootPath + File.separator + IMAGE);
        LOG_DIR = new File(mRootPath + File.separator + LOG);
        FLIGHT_LOG_DIR = new File(mRootPath + File.separator + FLIGHTLOG);
        VIDEO_DIR = new File(mRootPath + File.separator + VIDEO);
        FENCE_LOG_DIR = new File(mRootPath + File.separator + FENCE);
        if (!IMAGE_DIR.exists()) {
            IMAGE_DIR.mkdirs();
        }
        if (!LOG_DIR.exists()) {
            LOG_DIR.mkdirs();
        }
        if (!FLIGHT_LOG_DIR.exists()) {
            FLIGHT_LOG_DIR.mkdirs();
        }
        if (!VIDEO_DIR.exists()) {
            VIDEO_DIR.mkdirs();
        }
        if (!FENCE_LOG_DIR.exists()) {
            FENCE_LOG_DIR.mkdirs();
        }
    }

    public String getAllCacheFilePath() {
        return mRootPath;
    }

    /**
     * Same folder as FLIGHT_LOG_DIR, built from the root string rather than from the File field.
     */
    public String getFlightLogFilePath() {
        return mRootPath + File.separator + FLIGHTLOG;
    }

    /**
     * Last file handed to writeFlightlogFile; it is null until the first write and is set on both
     * the create and the append branch.
     */
    File mCurrentFlightLogFile;

    public File getmCurrentFlightLogFile() {
        return mCurrentFlightLogFile;
    }

    /**
     * A missing file is created, truncated and remembered as the current flight log. For an
     * existing name, the text is appended to that file, which is then remembered as the current
     * flight log. Errors are caught and only logged.
     */
    public void writeFlightlogFile(String fileName, String body) {
        try {
            FileOutputStream fout;
            // fileName is taken as a full path, not relative to the FlightLog folder, and this
            // parameter hides the static fileName field.
            File file = new File(fileName);
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                //flightlog 追踪
                LogUtils.d("flightlog", " new file ====  newFile=" + newFile);
                // A new file is opened without append mode, so writing starts at offset 0.
                fout = new FileOutputStream(file);
                mCurrentFlightLogFile = file;
            } else {
                // append=true keeps earlier entries and adds body at the end of the file.
                fout = new FileOutputStream(file, true);
                mCurrentFlightLogFile = file;
                LogUtils.d("flightlog", "   append ====  fos ");
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(body);
            // Text is encoded as UTF-8, and closing the writer flushes it and also closes fout.
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fout,
                    StandardCharsets.UTF_8);
            myOutWriter.write(buffer.toString());
            LogUtils.d("flightlog", " buffer =" + buffer);
            myOutWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("flightlog", " error  ...e=" + e.toString());
        }
    }

    public String getFlightLogVideoPath() {
        return mRootPath + File.separator + VIDEO + File.separator;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to Image/name, replacing any file with that name,
     * and returns that absolute path. A null bitmap returns an empty string and writes nothing,
     * while IO errors propagate to the caller.
     */
    public String saveBitmap(String name, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return "";
        }
        String dirPath = IMAGE_DIR.getAbsolutePath();
        File dir = new File(dirPath);
        // Recreates the Image folder if it was removed after construction.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dirPath + File.separator + name);
        if (!file.exists())
            file.createNewFile();

        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        return dirPath + File.separator + name;
    }

    /**
     * Only builds the path; the file may not exist.
     */
    public String getImgPath(String name) {
        String dirPath = IMAGE_DIR.getAbsolutePath();
        return dirPath + File.separator + name;
    }

    public String getImgCacheFilePath() {

        if (!IMAGE_DIR.exists()) {
            IMAGE_DIR.mkdirs();
        }
        return IMAGE_DIR.getAbsolutePath();

    }

    /**
     * Writes body as UTF-8 into Fence/fileName and returns its absolute path, or an empty string
     * on any exception. Both branches open the stream without append, so an existing file is
     * overwritten rather than extended.
     */
    public String writeFenceToFile(String body, String fileName) {
        try {
            FileOutputStream fout;
            File file = new File(FENCE_LOG_DIR.getAbsolutePath(), fileName);

            if (!file.exists()) {
                boolean newFile = file.createNewFile();

                //flightlog 追踪
                LogUtils.e("flightlog", " new file ====  newFile=" + newFile);
                fout = new FileOutputStream(file);

            } else {
                fout = new FileOutputStream(file);

            }

            OutputStreamWriter myOutWriter = new OutputStreamWriter(fout,
                    StandardCharsets.UTF_8);
            myOutWriter.write(body);
            myOutWriter.close();


            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }


    public static String getRawVideoPath(int rawId) {
        return "android.resource://" + BaseApplication.getInstanceApp().getPackageName() + "/" + rawId;
    }

    public String getFenceFilePath() {
        return FENCE_LOG_DIR.getAbsolutePath() + File.separator + fileName;
    }


    /**
     * Cold Observable: nothing is copied until something subscribes. The copy then runs on the io
     * scheduler, while percent values and completion arrive on the main thread.
     */
    public Observable<Integer> copySql2Sd(Context context) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> copyNoFlyZoneToSd(context, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies R.raw.powerdata into getFenceFilePath() in 1024-byte chunks. If the target already
     * exists it completes without emitting, so an earlier copy stays until deleteTempDb removes
     * it.
     */
    private void copyNoFlyZoneToSd(Context context, ObservableEmitter<Integer> emitter) {
        try (InputStream inputStream = context
                .getResources()
                .openRawResource(R.raw.powerdata)) {


            File oldDBFile = new File(getFenceFilePath());
            LogUtils.e("outFileName = " + oldDBFile.getAbsolutePath() + (!oldDBFile.exists()));

            if (!(oldDBFile.exists())) {
                oldDBFile.getParentFile().mkdirs();
                OutputStream outputStream = new FileOutputStream(oldDBFile);
                byte[] buffer = new byte[1024];
                int length;
                // available() is taken as the total size for the percentage.
                int total = inputStream.available();
                int readTotal = 0;
                int lastPercent = 0;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);

                    readTotal += length;
                    // 已复制的百分比
                    int percent = readTotal * 100 / total;
                    // While the copy is still at 0 percent, every chunk emits 0. After that a
                    // value is emitted only when it changes, so a large file gives 0, 0, ..., 1,
                    // 2, ... rather than one item per chunk.
                    if (percent == 0 && lastPercent == 0) {
                        emitter.onNext(percent);
                    } else if (lastPercent != percent) {
                        emitter.onNext(percent);
                        lastPercent = percent;
                    }
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // Completion is signalled only after the output has been flushed and closed, so
                // subscribers can open the file in onComplete.
                emitter.onComplete();
                LogUtils.e("onComplete =  emitter.onComplete() = ");

            } else {
                emitter.onComplete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            emitter.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }


    /**
     * Removes the Fence database copy, if present, so the next copySql2Sd writes a fresh one.
     */
    public void deleteTempDb() {
        File file = new File(getFenceFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

}
