package com.selvovan.base.net.download;

/**
 * The lock that download singletons create themselves under.
 */
public class DownloadManager {
}
