// Stand-in for obbdownloader (com.cclink.obbdownloader), not served by any registry: finds the app's main expansion file (obb) and unzips it; the store's download service is not here.
package com.cclink.obbdownloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The main expansion file is &lt;obb dir&gt;/main.&lt;version&gt;.&lt;package&gt;.obb, delivered when it has
 * the size the ObbInfo names. Downloading it needs the app store's service, which is not here:
 * downloadExpansionFiles answers onFailed.
 */
public class ObbHelper {
    private static final String TAG = "ObbHelper";
    private final Activity mActivity;
    private final ObbInfo mObbInfo;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mConnected;

    public ObbHelper(Activity activity, ObbInfo obbInfo) {
        mActivity = activity;
        mObbInfo = obbInfo;
    }

    public File getMainObbFile() {
        return new File(mActivity.getObbDir(),
                "main." + mObbInfo.getMainObbVersion() + "." + mActivity.getPackageName() + ".obb");
    }

    public boolean expansionFilesDelivered() {
        File obb = getMainObbFile();
        return obb.isFile() && obb.length() == mObbInfo.getMainObbFileSize();
    }

    public void downloadExpansionFiles(Activity activity, ObbHelperListener listener) {
        Log.w(TAG, "no download service: " + getMainObbFile() + " not fetched");
        mMain.post(listener::onFailed);
    }

    /** Unzips the main obb into folder on a background thread; the answer comes on the main thread. */
    public void unzipMainobbToFolder(String folder, ObbHelperListener listener) {
        new Thread(() -> {
            boolean ok;
            try {
                unzip(getMainObbFile(), new File(folder));
                ok = true;
            } catch (IOException e) {
                Log.w(TAG, "unzip failed", e);
                ok = false;
            }
            final boolean success = ok;
            mMain.post(() -> {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            });
        }, "obb-unzip").start();
    }

    private static void unzip(File zip, File folder) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[65536];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        o.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Binds to the download service while a download runs (there is none here). */
    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }
}
