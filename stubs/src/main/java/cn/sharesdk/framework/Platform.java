// Stand-in for ShareSDK (cn.sharesdk), an outside sharing service not served by any registry: one sharing platform; plain: it checks the shared file and reports to the listener, sending nothing.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * The sharing service is not here. isClientValid tells whether the platform's app is installed;
 * share answers onComplete (result: the share's type and path) when the file to share exists, else
 * onError, on the main thread.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private int shareType;
        private String imagePath;
        private String filePath;
        private String text;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        Context context = ShareSDK.context();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        String path = params.getShareType() == SHARE_IMAGE ? params.getImagePath() : params.getFilePath();
        main.post(() -> {
            if (params.getShareType() != SHARE_TEXT && (path == null || !new File(path).isFile())) {
                l.onError(this, ACTION_SHARE, new FileNotFoundException(String.valueOf(path)));
                return;
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("shareType", params.getShareType());
            result.put("path", path);
            l.onComplete(this, ACTION_SHARE, result);
        });
    }
}
