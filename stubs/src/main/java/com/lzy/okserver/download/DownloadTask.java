// Stand-in for okserver (com.lzy.okserver), not served by any registry: one download held by OkDownload.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;

public class DownloadTask {
    public Progress progress;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    /** Drops the task from OkDownload's map; with isDeleteFile also its (partial) file. */
    public DownloadTask remove(boolean isDeleteFile) {
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        return this;
    }
}
