/*
 * Fetches splash ads, keeps them in the local database, caches their cover images on disk and
 * sends ad event logs. fetchSplashAd queries the repository on an IO thread. On the main thread it
 * replaces the rows its location query returns with the received items that have an ad id, then
 * calls cacheSplashImages. That method downloads the first cover of each stored ad that has no
 * file yet under Constants.SPLASHAD_PATH, and deletes files there that match no stored ad.
 * Download failures and the send...Log methods report through AdRepository.sendLog, using the
 * device id from CheckUtils.
 */
package com.solvivo.module_splash_ad;

import android.content.Context;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.advertisement.AdCoverBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBeanDao;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_mkit_advertise.AdLogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashAdManager {
    private AdRepository adRepository;
    /**
     * Created on first use by the download error callback and reused for later failures.
     */
    private AdLogBuilder logBuilder;
    /**
     * Only the download error callback uses this field, which it fills on the first failure;
     * saveAdData uses its own local DAO instead.
     */
    private AdMobItemBeanDao adMobItemBeanDao;


    public SplashAdManager(Context context) {
        adRepository =new AdRepository(context);
    }

    public void fetchSplashAd(final Context context){
        // Results are observed on the main thread, so the database writes in saveAdData and the
        // disk scan in cacheSplashImages run there.
        adRepository.querySplashAd(CheckUtils.getDID(context),"0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<AdMobBean>() {
                    @Override
                    protected void onResponse(AdMobBean response) {
                        onAdResponse(response);
                    }

                    protected void onAdResponse(AdMobBean adBean){

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // onNext is overridden to store the data. saveAdData still calls super.onNext
                    // first, so DefaultSubscriber's own handling of the value runs before the
                    // save.
                    @Override
                    public void onNext(AdMobBean adMobBean) {
                        saveAdData(adMobBean);
                    }

                    public void saveAdData(AdMobBean body) {
                        super.onNext(body);
                        if (body.getData() != null) {

                            AdMobItemBeanDao adMobItemBeanDao = DBHelper.getDaoSession(context).getAdMobItemBeanDao();
                            // The current rows are read before any writes, so this list holds only
                            // what was stored before this response.
                            List<AdMobItemBean> adMobItemBeanListDB = adMobItemBeanDao.queryBuilder().where(AdMobItemBeanDao.Properties.Location.eq('0')).list();
                            List<AdMobItemBean> receivedItems = body.getData();
                            List<AdMobItemBean> savedItems = new ArrayList<>();
                            for (int i = 0; i < receivedItems.size(); i++) {
                                // Items without an ad id are dropped: they are not saved, and the
                                // later image scan never sees them.
                                if(receivedItems.get(i).getAdId()!=null) {
                                    savedItems.add(receivedItems.get(i));
                                    adMobItemBeanDao.save(receivedItems.get(i));
                                }
                            }
                            // Old rows are deleted after the first save pass. The second save pass
                            // then restores any received row that this delete removed because it
                            // shared a key with an old row, so the rows that remain are the
                            // received items that have ad ids.
                            for (AdMobItemBean adMobItemBean:adMobItemBeanListDB) {
                                adMobItemBeanDao.delete(adMobItemBean);
                            }
                            for (AdMobItemBean savedItem:savedItems) {
                                adMobItemBeanDao.save(savedItem);
                            }
                        }
                        // This runs even when the response has no data, so existing images are
                        // still checked and files that match no stored ad are removed.
                        cacheSplashImages(context.getApplicationContext());
                    }
                });
    }

    /**
     * Builds two parallel lists, image URLs and their ad ids, for covers not yet on disk, plus a
     * list of every expected file path. For example, stored ads A (cover u1, file present) and B
     * (cover u2, file missing) give imageUrls [u2], adIds [B], and a localAdPicList holding both
     * paths.
     */
    public void cacheSplashImages(Context context){
        List<String> imageUrls=new ArrayList<>();
        List<String> adIds=new ArrayList<>();
        List<String> localAdPicList = new ArrayList<>();
        List<AdMobItemBean> storedAds = DBHelper.getDaoSession(context).getAdMobItemBeanDao().queryBuilder().list();
        for (int i = 0; i < storedAds.size(); i++) {
            List<AdCoverBean> coverBeanList = storedAds.get(i).getCovers();
            // Ads with no covers add nothing to localAdPicList, so no file is kept on their behalf
            // by the cleanup below.
            if (coverBeanList != null && coverBeanList.size() > 0) {
                // Only the first cover of each ad is cached and kept on disk.
                AdCoverBean coverBean=coverBeanList.get(0);
                String imageName = RxUtils.md5(coverBean.getUrl());
                String fileName = Constants.SPLASHAD_PATH + imageName + ".jpg";
                localAdPicList.add(fileName);
                if (!FileUtils.isFileExists(fileName)) {
                    String adId = storedAds.get(i).getAdId();
                    imageUrls.add(coverBean.getUrl());
                    adIds.add(adId);
                }
            }
        }
        if (adIds.size() > 0) {
            downloadImages(context,imageUrls,adIds);
        }
        // removeAll compares strings exactly, so a file survives only if its listed path equals a
        // name built above. Downloads started just before run asynchronously, and their target
        // paths are already in localAdPicList.
        List<String> filePath = listFilePaths(Constants.SPLASHAD_PATH);
        filePath.removeAll(localAdPicList);
        for (String path : filePath) {
            deleteFile(path);
        }
    }

    /**
     * Returns the path of every entry in the directory, subdirectories included; a missing or
     * unreadable directory gives an empty list, because listFiles then returns null.
     */
    public List<String> listFilePaths(String filePath){
        List<String> filePaths = new ArrayList<>();
        File dirFile = new File(filePath);
        File[] files = dirFile.listFiles();

        if (null != files) {
            for (File file : files) {
                filePaths.add(file.getPath());
            }
        }
        return filePaths;
    }

    /**
     * Returns false without deleting when the path does not exist or is a directory; the checks
     * short-circuit in that order.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * urls and adIds must be parallel lists of equal length. Task i downloads urls.get(i) to
     * SPLASHAD_PATH plus its MD5 plus ".jpg", and carries adIds.get(i) as its tag, which the error
     * callback uses to find the ad.
     */
    public void downloadImages(final Context context, List<String> urls, List<String> adIds){
        FileDownloader.setup(context);
        final FileDownloadListener fileDownloadListener=new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
                                     int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes,
                                 final int soFarBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Log.d("downloadIMage","completed: "+task.getEtag());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            // The task's tag gives the ad id. The first stored ad with that id is logged as a
            // failure with status "1", and nothing is sent if no ad with that id is stored any
            // more.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if(adMobItemBeanDao==null){
                    adMobItemBeanDao = DBHelper.getDaoSession(context).getAdMobItemBeanDao();
                }
                String adId = (String) task.getTag();
                List<AdMobItemBean> matchingAds = adMobItemBeanDao.queryBuilder()
                        .where(AdMobItemBeanDao.Properties.AdId.eq(adId)).list();

                if (logBuilder == null)
                    logBuilder = new AdLogBuilder();

                if (matchingAds.size() > 0) {
                    JSONArray dataArray = logBuilder.toLogArray(matchingAds.get(0).getAtype(), matchingAds.get(0).getAdId(), matchingAds.get(0).getLocation(), "1");
                    sendFailureLog(context,"0", dataArray);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        final FileDownloadQueueSet queueSet=new FileDownloadQueueSet(fileDownloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String imageName = RxUtils.md5(urls.get(i));
            BaseDownloadTask task = FileDownloader.getImpl().create(urls.get(i))
                    .setPath(Constants.SPLASHAD_PATH + imageName + ".jpg")
                    .setTag(adIds.get(i));
            tasks.add(task);
        }
        // Progress callbacks are turned off, each failed task is retried once before error is
        // reported, and tasks run one after another rather than in parallel.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * The uid argument is not forwarded; the request always sends "0". The four send...Log methods
     * differ only in the log type they send, here the show log.
     */
    public void sendShowLog(Context context,String uid,JSONArray log){
        adRepository.sendLog(CheckUtils.getDID(context), "0", log,
                AdRepository.AD_LOG_TYPE.SHOW, "-1", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        onLogSent(response);
                    }

                    protected void onLogSent(String response){

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public void sendClickLog(Context context,String uid,JSONArray log){
        // Sends the same request as sendShowLog but with log type CLICK; as in the other send
        // methods, a failed send is ignored.
        adRepository.sendLog(CheckUtils.getDID(context), "0", log,
                AdRepository.AD_LOG_TYPE.CLICK, "-1", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        onLogSent(response);
                    }

                    protected void onLogSent(String response){

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * web打开日志
     */
    public void sendArrivalLog(Context context,String uid,JSONArray log){
        // Sends with log type ARRIVAL; AdMainActivity calls this with the status "200" or with the
        // WebView error code.
        adRepository.sendLog(CheckUtils.getDID(context), "0", log,
                AdRepository.AD_LOG_TYPE.ARRIVAL, "-1", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        onLogSent(response);
                    }

                    protected void onLogSent(String response){

                    }
                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * 缓存与加载日志
     */
    public void sendFailureLog(Context context,String uid,JSONArray log){
        // Sends with log type FAILURE; downloadImages uses it for image download errors with the
        // status "1".
        adRepository.sendLog(CheckUtils.getDID(context), "0", log,
                AdRepository.AD_LOG_TYPE.FAILURE, "-1", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        onLogSent(response);
                    }

                    protected void onLogSent(String response){

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

}
