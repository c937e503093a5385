package com.galvavio.edit.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvovan.base.utils.FileUtils;
import com.selvovan.resources.ObbResourcesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Files of the video editor: temporary outputs in the edit folder (emptied when the album opens),
 * finished works in the image folder, ffmpeg concat lists, subtitle files and saved frames.
 */
public class FileUtil {

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    private static String editDir() {
        return dir(FileUtils.getVideoEditDir());
    }

    private static String newName(String suffix) {
        return UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /** A new temporary file name in the edit folder with the given suffix (".mp4"). */
    public static String getOutputPath(String suffix) {
        return editDir() + File.separator + newName(suffix);
    }

    public static String getMP4OutPath() {
        return getOutputPath(".mp4");
    }

    /** A new file for a finished work, kept with the album's pictures. */
    public static String getWorkOutPath() {
        return dir(FileUtils.getImageDir()) + File.separator + "work_" + System.currentTimeMillis() + ".mp4";
    }

    /** A new temporary file with the same suffix as src. */
    public static String getOutPath(String src) {
        return getOutputPath(getSuffix(src));
    }

    /** The suffix of a path with its dot (".mp3"), or "" without one. */
    public static String getSuffix(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    private static String writeConcat(StringBuilder lines) {
        String path = getOutputPath(".txt");
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(lines.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            return "";
        }
        return path;
    }

    /** Writes an ffmpeg concat list of the files; returns its path. */
    public static String getConcatFile(List<String> files) {
        StringBuilder lines = new StringBuilder();
        for (String file : files) {
            lines.append("file '").append(file).append("'\n");
        }
        return writeConcat(lines);
    }

    /** Writes an ffmpeg concat list of one file repeated times times; returns its path. */
    public static String getConcatFile(String file, int times) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < times; i++) {
            lines.append("file '").append(file).append("'\n");
        }
        return writeConcat(lines);
    }

    public static boolean copy(String from, String to) {
        return FileUtils.copy(from, to);
    }

    /** Copies an asset to the edit folder (once); returns the copy's path, or "" when it is missing. */
    public static String copyAssets(Context context, String name) {
        File target = new File(editDir(), name);
        if (target.exists() && target.length() > 0) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
            return "";
        }
        return target.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /** Deletes everything inside the folder; the folder stays. */
    public static boolean deleteSpecifyFile(String dirPath) {
        File[] children = new File(dirPath).listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteSpecifyFile(child.getPath());
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    /** The folder of the split clips' frames. */
    public static String getSeparateDirectory() {
        return dir(editDir() + File.separator + "separate");
    }

    /** Writes a subtitle file that shows the text from startTime (an SRT time, 00:00:05,000) to the clip's end; returns its path. */
    public static String createSrtFile(String startTime, String text) {
        String path = getOutputPath(".srt");
        String srt = String.format(Locale.ENGLISH, "1\n%s --> 99:59:59,000\n%s\n", startTime, text);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(srt.getBytes("UTF-8"));
        } catch (IOException e) {
            return "";
        }
        return path;
    }

    private static String saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return "";
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return "";
        }
        return path;
    }

    public static String bitmapToPNG(Bitmap bitmap) {
        return saveBitmap(bitmap, getOutputPath(".png"), Bitmap.CompressFormat.PNG);
    }

    public static String bitmap2SeparateFile(Bitmap bitmap) {
        return saveBitmap(bitmap, getSeparateDirectory() + File.separator + newName(".jpg"), Bitmap.CompressFormat.JPEG);
    }

    public static String bitmap2VideoFrameFile(Bitmap bitmap) {
        return saveBitmap(bitmap, getOutputPath(".jpg"), Bitmap.CompressFormat.JPEG);
    }

    /** Scales the bitmap to width x height (keeping its ratio when keepRatio), recycling the source. */
    public static Bitmap compressBitmap(Bitmap bitmap, boolean keepRatio, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int w = width;
        int h = height;
        if (keepRatio && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** The path of a music file unpacked from the expansion file, or "" when it is not there. */
    public static String getReoucesPath(Context context, String name) {
        String path = ObbResourcesUtil.getResourcePath(context, name);
        return new File(path).exists() ? path : "";
    }
}
