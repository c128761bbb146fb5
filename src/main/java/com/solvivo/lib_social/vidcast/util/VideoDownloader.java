/*
 * Downloads one video through the FileDownloader library into the video download directory and
 * forwards each download event to a DownloadCallback. The constructor only stores the URL and the
 * callback. start derives the file name, then configures and launches the task. pause acts on that
 * task, so start must run before pause.
 */
package com.solvivo.lib_social.vidcast.util;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_social.download.DownloadCallback;

public class VideoDownloader {
    private String url;
    private String fileName;
    private DownloadCallback callback;
    BaseDownloadTask downloadTask;

    public VideoDownloader(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start(){
        // Takes the text after the last slash as the file name, so a/b/clip.mp4 gives clip.mp4; a
        // URL with no slash makes lastIndexOf return -1, so the whole URL is used.
        fileName = url.substring(url.lastIndexOf("/") + 1);
        String savedPathName = Constants.VIDEO_DOWNLOAD_PATH + fileName;
        // Setup runs on every start with the application instance, before getImpl is used to
        // create the task.
        FileDownloader.setup(BaseApplication.getInstance());
        downloadTask = FileDownloader.getImpl().create(url);
        downloadTask.setPath(savedPathName)
                .setCallbackProgressTimes(20)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.pending(task,soFarBytes,totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.progress(task,soFarBytes,totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Only completed catches exceptions from the callback and prints them. A
                        // throw from any other callback is not caught here.
                        try{
                            callback.completed(task);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.paused(task,soFarBytes,totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.error(task,e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        callback.warn(task);
                    }

                }).start();
    }

    public void pause(){
        // Throws NullPointerException if start has not been called, because downloadTask is only
        // assigned there.
        downloadTask.pause();
    }
}
