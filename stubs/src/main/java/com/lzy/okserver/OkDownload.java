// Stand-in for okserver (com.lzy.okserver), not served by any registry: the shared downloader with its target folder, thread pool and tasks by tag.
package com.lzy.okserver;

import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private String folder;
    private final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        new File(folder).mkdirs();
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    /**
     * Hands out a copy, unlike okserver, which gives its live task map. Nothing in this stub adds
     * a task, so the map stays empty.
     */
    public synchronized Map<String, DownloadTask> getTaskMap() {
        return new LinkedHashMap<>(taskMap);
    }

    public synchronized void removeTask(String tag) {
        taskMap.remove(tag);
    }
}
