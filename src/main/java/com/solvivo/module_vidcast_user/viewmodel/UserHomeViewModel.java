/*
 * Holds the state of a user home page: a paged list of that user's posts and one result channel
 * for user info and profile updates. loadPosts fetches pageSize posts from offset on an io thread,
 * caches them to the database and the post total to shared preferences, then merges them into
 * ugcList on the main thread; refreshPosts resets offset so the next page replaces the list.
 * loadUserInfo and updateProfile both publish to resultData, so observers must tell a
 * UserInfoResult, a BaseEntity and null apart. Subscriptions from loadPosts and loadUserInfo are
 * collected and cleared in onCleared.
 */
package com.solvivo.module_vidcast_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.VidcastHomeRepository;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.VidcastUserAccountManager;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.module_vidcast_user.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserHomeViewModel extends BaseViewModel {
    /**
     * Holds the loadPosts and loadUserInfo subscriptions so onCleared can cancel them together;
     * clear leaves the composite usable for later additions.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Start of the next page to request; changed only by refreshPosts and by a response reaching
     * handleList, so a failed request asks for the same page again.
     */
    private int offset = 0;
    private int pageSize = 30;
    private MutableLiveData<List<UgcBean>> ugcList = new MutableLiveData<>();
    /**
     * Carries a UserInfoResult from loadUserInfo, a BaseEntity from updateProfile, or null when
     * either fails.
     */
    private MutableLiveData<Object> resultData = new MutableLiveData<>();
    private VidcastHomeRepository repository = new VidcastHomeRepository(context);

    public UserHomeViewModel(@NonNull Application application) {
        super(application);
    }

    public int getOffset(){
        return offset;
    }
    public MutableLiveData<List<UgcBean>> getUgcList() {
        return ugcList;
    }

    public MutableLiveData<Object> getResultData() {
        return resultData;
    }

    /** Loads the first page again; its answer replaces the list. */
    public void refreshPosts(String id){
        offset = 0;
        loadPosts(id);
    }

    public void loadPosts(String id){
        // The offset at call time is kept so the response is placed by the page it asked for, even
        // if refreshPosts resets offset before the response arrives.
        final int from = offset;
        Subscription subs = repository.queryListData(id, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<UgcBean>>, Object>() {
                    @Override
                    public Object call(BaseEntity<Page<UgcBean>> pageBaseEntity) {
                        return toUgcList(pageBaseEntity);
                    }
                    // Runs on the io thread: when data and its bean list are present, it saves
                    // each item's state, stores the whole page as JSON under the current uid,
                    // records the server total as "postTotal", and returns the list; any missing
                    // part yields null.
                    List<UgcBean> toUgcList(BaseEntity<Page<UgcBean>> baseEntity) {
                        if(baseEntity != null && baseEntity.getData() != null && baseEntity.getData().bean != null){
                            saveArticleStates(baseEntity.getData().bean);
                            int total = baseEntity.getData().total;
                            CacheDb cacheDb = new CacheDb();
                            cacheDb.setCacheJson(FastJsonUtil.bean2Json(baseEntity.getData().bean));
                            cacheDb.setUid(UserUtils.getUid());
                            VidcastDbUtils.saveCache(context, cacheDb);
                            Log.e("tag","----------->>>发布视频的个数--》"+total);
                            SharedPrefUtil.saveInt(context, "postTotal", total);
                            return baseEntity.getData().bean;
                        }else{
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleList((List<UgcBean>) data);
                    }
                    protected void handleList(List<UgcBean> dataList) {
                        // offset is the requested one plus pageSize after every response, even a
                        // null one, so successive requests ask for 0, 30, 60.
                        offset = from + pageSize;
                        // A null page leaves ugcList untouched, so observers get no update for it.
                        if (dataList != null) {
                            // The first page replaces what was shown.
                            List<UgcBean> items = from == 0 ? null : ugcList.getValue();
                            //移除占位符
                            if(items != null){
                                // A leading "empty" placeholder is dropped when the new page brings
                                // posts; the page is appended in place.
                                UgcBean first = items.get(0);
                                if(dataList.size() > 0 && TextUtils.equals(first.getItemType(), "empty")){
                                    items.remove(0);
                                }
                                items.addAll(dataList);
                            }else{
                                items = dataList;
                            }
                            // When neither old items nor the new page hold anything, for example a
                            // first page with an empty list, the total is reset to 0 and a single
                            // "empty" placeholder item is shown instead.
                            if(items == null || items.size() == 0){
                                SharedPrefUtil.saveInt(context, "postTotal", 0);
                                UgcBean noPost = new UgcBean();
                                noPost.setItemType("empty");
                                items.add(0, noPost);
                            }
                            // For later pages the same list instance taken from ugcList was
                            // changed in place and is set again, so observers receive the merged
                            // list.
                            ugcList.setValue(items);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The list is delivered again unchanged, so the page ends its refresh or
                        // load-more.
                        ToastUtils.showToast(context, context.getString(R.string.nonet));
                        ugcList.setValue(ugcList.getValue());
                    }
                });
        subscriptions.add(subs);
    }

    public void loadUserInfo(String id){
        Subscription subs = VidcastUserAccountManager.getInstance().fetchHomeUserInfo(id, new VidcastUserAccountManager.AccountManagerCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only a UserInfoResult is published; any other success value is ignored and
                // resultData keeps its last value.
                if(data instanceof UserInfoResult){
                    resultData.setValue(data);
                }
            }

            @Override
            public void onFailure() {
                resultData.setValue(null);
            }
        });
        subscriptions.add(subs);
    }

    public void updateProfile(final String userName,final String avatar,final int gender,final String userIntro,final String background){
        repository.updateUserInfo(userName, avatar, gender, userIntro, background)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleEntity((BaseEntity) data);
                    }
                    // The server's entity is published as it arrives, whatever its status, and
                    // null on any failure; observers tell it apart from user info by type.
                    protected void handleEntity(BaseEntity entity){
                        resultData.setValue(entity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        resultData.setValue(null);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }

    /**
     * Called on the io thread inside the map step, once per page, writing each item's state to the
     * database in list order.
     */
    private void saveArticleStates(List<UgcBean> items){
        for(int i = 0; i < items.size(); i++){
            UgcBean item = items.get(i);
            VidcastDbUtils.saveArticleState(context, item);
        }
    }
}
