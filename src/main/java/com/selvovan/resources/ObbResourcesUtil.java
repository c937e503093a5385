/*
 * Builds the directory under the app's internal files directory where resource packages are
 * unpacked, and derives a file path inside it, checks whether it holds anything, or deletes it.
 * Each method recomputes the path from the Context, so the methods share no state and can be
 * called in any order.
 */
package com.selvovan.resources;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * 资源管理工具
 */
public class ObbResourcesUtil {

    /**
     * 分包目录
     */
    public static String getObbParseDirectory(Context context) {
        String path =  context.getFilesDir() + File.separator + "obb/resources";
        Log.d("obb=========", "getObbParseDirectory path = " + path);
        return path;
    }


    /**
     * 分包资源文件路径
     */
    public static String getResourcePath(Context context,String obbFileName) {
        return getObbParseDirectory(context) + File.separator + obbFileName;
    }


    /**
     * 验证资源文件是否已经解压
     */
    public static boolean checkObbResUnzip(Context context) {
        String obbUnzipPath = getObbParseDirectory(context);
        File fileDir = new File(obbUnzipPath);
        if (fileDir.exists()) {
            // A directory that exists but has no entries counts as not yet unpacked.
            if (fileDir.list().length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除目标目录
     */
    public static void deleteObbUnzipTargetDirectory(Context context) {
        String obbUnzipPath = getObbParseDirectory(context);
        File fileDir = new File(obbUnzipPath);
        if (fileDir.exists()) {
            // The whole directory is removed, not just its contents, so a later check returns
            // false.
            deleteRecursively(fileDir);
        }
    }

    // File.delete() only removes empty directories, so the contents go first
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        // A plain file lists as null, which ends the recursion at the leaves.
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

}
