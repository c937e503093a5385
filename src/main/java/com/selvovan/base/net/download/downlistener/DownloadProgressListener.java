/*
 * Callback for download byte progress, completion, and counted failures.
 */
package com.selvovan.base.net.download.downlistener;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
    void onFailure(int count);
}
