/*
 * Mirrors FileDownloader's listener callbacks one for one, each passing the task and, where the
 * event has them, the bytes so far and in total; error also carries the Throwable.
 */
package com.solvivo.lib_social.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The FileDownloader events that VideoDownloader hands on to whoever started the download.
 */
public interface DownloadCallback {
    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(BaseDownloadTask task, Throwable e);

    void warn(BaseDownloadTask task);
}
