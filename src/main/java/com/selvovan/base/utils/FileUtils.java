/*
 * Builds every folder path from one root on external storage, falling back to the app cache when
 * storage is not mounted. Asking for a folder's path also creates that folder. The other methods
 * are small file helpers: recursive delete, rename, stream copy and re-encoding an image as a
 * smaller JPEG. Further helpers remove a media file together with its MediaStore row, read an
 * asset as text, and turn a path into a FileProvider content Uri.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selvovan.base.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Paths of the app's folders on external storage and plain file operations.
 */
public class FileUtils {
    /**
     * Name of the top folder under the root; changing it moves every path this class returns.
     */
    private static final String APP_NAME = "NewVisionPlus";

    /** {@code <external storage>/NewVisionPlus/}, with the trailing separator. */
    public static String getMainPath() {
        String root;
        // When storage is mounted, the external root is used. Otherwise the app's cache dir is
        // used, or the external root anyway if the application instance is not yet available.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory().getPath();
        } else if (BaseApplication.getInstanceApp() != null) {
            root = BaseApplication.getInstanceApp().getCacheDir().getPath();
        } else {
            root = Environment.getExternalStorageDirectory().getPath();
        }
        // Always ends with a separator, so callers append names directly: a root R gives
        // R/APP_NAME/.
        return root + File.separator + APP_NAME + File.separator;
    }

    private static String dir(String name) {
        // Every folder getter goes through here. makeRootDictionary's result is ignored, so the
        // path is returned even if the folder could not be created.
        String path = getMainPath() + name + File.separator;
        makeRootDictionary(path);
        return path;
    }

    /** Files downloaded from the AP03 camera. */
    public static String getAP03MediaDir() {
        return dir("AP03Media");
    }

    public static String getAP03ThmDir() {
        // Nested under the media folder; mkdirs also creates that parent when it is missing.
        return dir("AP03Media" + File.separator + "thm");
    }

    public static String getAP03PrevDir() {
        return dir("AP03Media" + File.separator + "prev");
    }

    public static String getAP03LrvDir() {
        return dir("AP03Media" + File.separator + "lrv");
    }

    public static String getImageDir() {
        return dir("Image");
    }

    public static String getVideoEditDir() {
        return dir("edit");
    }

    /** A new JPEG path in the image folder, named after the current time. */
    public static String getJpgImagePath() {
        // Two calls in the same millisecond produce the same name.
        return getImageDir() + System.currentTimeMillis() + ".jpg";
    }

    public static String getShipImageDownloadPath() {
        return dir("camera");
    }

    public static String getShipVideoDownloadPath() {
        return dir("video");
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        if (path == null) return false;
        // Returns false for a null or missing path.
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return false;
        // Children are removed first because File.delete only removes empty folders. Failures on
        // children are not counted; the result is that of deleting the top item.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean renameTo(String from, String to) {
        File source = new File(from);
        // renameTo can fail, for example when moving across file systems, and that false is passed
        // back.
        return source.exists() && source.renameTo(new File(to));
    }

    /** Creates the folder (and its parents) when missing. */
    public static boolean makeRootDictionary(String path) {
        File file = new File(path);
        return file.exists() || file.mkdirs();
    }

    public static boolean copy(String from, String to) {
        File target = new File(to);
        // Parent folders of the target are created first; an existing target file is overwritten.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // try-with-resources closes both streams whether the copy succeeds or fails.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes the image at sourcePath, scaled down by inSampleSize, and writes it as JPEG to target.
     */
    public static boolean compressAndSaveImage(File target, String sourcePath, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder uses powers of two: 2 gives half the width and half the height, a quarter of
        // the pixels. Values of 1 or less keep full size.
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        // decodeFile returns null when the file is missing or is not a decodable image.
        if (bitmap == null) return false;
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // JPEG quality 90; compress reports whether the write succeeded.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycled in finally so the decoded pixels are freed on every path once decoding has
            // succeeded.
            bitmap.recycle();
        }
    }

    /** Deletes the file and its entry in the system image store. */
    public static void deleteImage(Context context, String path) {
        // The row is matched by a DATA column exactly equal to this path string, so a path spelled
        // differently matches no row. The file is deleted either way.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
        deleteFile(path);
    }

    /** Deletes the file and its entry in the system video store. */
    public static void deleteVideo(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
        deleteFile(path);
    }

    /** Drops the camera's cached thumbnails, previews and low-resolution copies. */
    public static void deleteNoUseMediaFile() {
        // Each getter creates its folder before it is deleted, so these folders are made and then
        // removed again.
        deleteFile(getAP03ThmDir());
        deleteFile(getAP03PrevDir());
        deleteFile(getAP03LrvDir());
    }

    public static String getFromAssets(Context context, String fileName) {
        StringBuilder result = new StringBuilder();
        // readLine strips line endings and lines are appended with none, so the result is one
        // unbroken string. On an error, the text read so far is returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static Uri getVideoUri(String path) {
        return getUriFromPath(path);
    }

    /** A content Uri through the app's FileProvider, for handing a file to another app. */
    public static Uri getUriFromPath(String path) {
        Context context = BaseApplication.getInstanceApp();
        // The authority is the package name plus .fileprovider and must match a provider declared
        // by the app. The file must lie in a folder that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
