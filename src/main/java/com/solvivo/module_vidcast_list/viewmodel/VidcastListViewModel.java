/*
 * Holds the video post list for one feed screen and passes it to the UI through LiveData. Each
 * load method runs a repository query on the io scheduler. Some loads add a map step that caches
 * the page and saves per-item states off the main thread. The page is then merged into videoList
 * on the main thread. Tag and yours feeds merge through updateList, while the follow feed merges
 * through refreshList, which also keeps loadedItems as the time anchor for paging. Failures and
 * status notes go to messages, and every subscription joins one composite that onCleared clears.
 */
package com.solvivo.module_vidcast_list.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.ugcbean.UgcPostStatusItem;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBeanDao;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.repository.vidcast.VidcastListRepository;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.operate.repository.OperateRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VidcastListViewModel extends BaseViewModel {
    private MutableLiveData<List<UgcBean>> videoList = new MutableLiveData<>();
    private MutableLiveData<List<Operate>> operates = new MutableLiveData<>();
    /**
     * Carries values of mixed type: false after most load failures, the text "nodata" when a page
     * adds nothing, an exception message from loadHistory, or the User from loadUserInfo, so
     * observers must check the type.
     */
    private MutableLiveData<Object> messages = new MutableLiveData<>();
    /**
     * Last page received by the follow feed; loadFollowList reads the addTime of its final item as
     * the end of the next pullup window.
     */
    private List<UgcBean> loadedItems = new ArrayList<>();
    /**
     * Every load adds its subscription here; onCleared clears it, which unsubscribes any request
     * still running so no callback writes to LiveData after the ViewModel is cleared.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Field initializers run after super(application) returns, so these repositories are built
     * from the application the base class holds by then.
     */
    private VidcastListRepository vidcastRepository = new VidcastListRepository(application);
    private OperateRepository operateRepository = new OperateRepository(application);
    private UserDataRepository userDataRepository = new UserDataRepository(application);

    public VidcastListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<UgcBean>> getVideoList() {
        return videoList;
    }

    public MutableLiveData<Object> getMessages() {
        return messages;
    }

    public MutableLiveData<List<Operate>> getOperates() {
        return operates;
    }

    /**
     * Fetches the operate entries for a tab. Only a non-empty list is posted to operates, so an
     * empty response leaves the previous value in place; a failure posts false to messages.
     */
    public void loadOperates(int tabPosition) {
        Subscription s = operateRepository.getOperates(tabPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object result) {
                        BaseEntity<List<Operate>> res = (BaseEntity<List<Operate>>) result;
                        handleEntity(res);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        messages.setValue(false);
                    }

                    protected void handleEntity(BaseEntity<List<Operate>> baseEntity) {
                        if (baseEntity.getData() != null && baseEntity.getData().size() > 0) {
                            operates.setValue(baseEntity.getData());
                        }
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Loads a page of the tag feed for channel cid. The map step comes before observeOn, so it
     * runs on the io scheduler and the database writes in cachePage and savePageStates stay off
     * the main thread; updateList then runs on the main thread.
     */
    public void loadTagList(final String loadType, final int cid) {
        Subscription subscription = vidcastRepository.queryTagList(loadType, cid)
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return filterEntity((BaseEntity<Page<UgcBean>>) o);
                    }

                    public BaseEntity<Page<UgcBean>> filterEntity(BaseEntity<Page<UgcBean>> result) {
                        // Pages for "pullup" are not written to the page cache. Item
                        // states are saved for every page, before the result reaches the UI
                        // callback.
                        if (!TextUtils.equals(loadType, "pullup")) {
                            cachePage(result, cid);
                        }
                        savePageStates(result, cid);
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onResponse(Object result) {
                        updateList((BaseEntity<Page<UgcBean>>) result, loadType);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        messages.setValue(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Only a non-empty page changes the list. The list held by videoList is mutated in place and
     * then set again so observers are notified. A "pullup" load type appends at the end; any other
     * load type inserts at the front.
     */
    private void updateList(BaseEntity<Page<UgcBean>> result, String loadType) {
        // Example: with [A, B] shown and a page [C, D], "pullup" gives [A, B, C, D] and "pulldown"
        // gives [C, D, A, B]. Items are not checked for duplicates, so overlapping pages show the
        // same item twice.
        if (result.getData() != null && result.getData().bean != null && result.getData().bean.size() > 0) {
            List<UgcBean> page = result.getData().bean;
            // Emptying loadedItems here means a later follow pullup starts without a time anchor
            // and sends empty times.
            loadedItems.clear();
            List<UgcBean> list = videoList.getValue();
            if (list != null) {
                if (TextUtils.equals("pullup", loadType)) {
                    list.addAll(page);
                } else {
                    list.addAll(0, page);
                }
                videoList.setValue(list);
            } else {
                videoList.setValue(page);
            }

        } else {
            // With nothing shown, null tells observers the feed is empty; with items shown, they
            // stay and a "nodata" message is sent instead.
            if (videoList.getValue() == null || videoList.getValue().size() == 0) {
                videoList.setValue(null);
            } else {
                messages.setValue("nodata");
            }
        }
    }

    /**
     * For follow feeds, "/follow/pullup" appends to the shown list. Any other load type replaces the
     * whole list with the new page.
     */
    private void refreshList(BaseEntity<Page<UgcBean>> result, String loadType) {
        List<UgcBean> list = videoList.getValue();
        if (result.getData() != null && result.getData().bean != null && result.getData().bean.size() > 0) {
            List<UgcBean> page = result.getData().bean;
            loadedItems.clear();
            // The new page becomes the anchor for the next follow pullup in loadFollowList.
            loadedItems.addAll(page);

            if (list != null) {
                // A placeholder left by setEmptyPlaceholder or clearList is removed before real
                // items are merged.
                removeEmptyItem(list);
                // Example: with [A, B] shown and a page [C, D], "/follow/pullup" gives [A, B, C,
                // D], while pulldown or autorefresh gives just [C, D].
                if (TextUtils.equals("/follow/pullup", loadType)) {
                    list.addAll(page);
                } else {
                    list = page;
                }
            } else {
                list = page;
            }

            videoList.setValue(list);
        } else {
            // An empty page shows the placeholder only when nothing is shown; existing items are
            // posted again unchanged, and "nodata" is sent either way.
            setEmptyPlaceholder(list);
            messages.setValue("nodata");
        }
    }

    /**
     * Only index 0 is checked, since in this class the placeholder is only created as the sole
     * item of a new list.
     */
    private void removeEmptyItem(List<UgcBean> list) {
        if (list.size() >= 1) {
            if (TextUtils.equals(list.get(0).getItemType(), "empty")) {
                list.remove(0);
            }
        }
    }

    /**
     * When the given list is null or empty, the parameter is reassigned to a new one-item list
     * holding an item of type "empty"; otherwise the given list is posted as is. Either way
     * videoList is set, which notifies observers.
     */
    private void setEmptyPlaceholder(List<UgcBean> list) {
        if (list == null || list.size() == 0) {
            UgcBean bean = new UgcBean();
            bean.setItemType("empty");
            list = new ArrayList<>();
            list.add(bean);
        }
        videoList.setValue(list);
    }

    /**
     * Same flow as loadTagList but for the yours feed: pages other than "pullup" are cached, item
     * states are saved for every page, and updateList merges the result.
     */
    public void loadYoursList(final String loadType, final int cid) {
        Subscription subscription = vidcastRepository.queryYoursList(loadType, cid)
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return filterEntity((BaseEntity<Page<UgcBean>>) o);
                    }

                    public BaseEntity<Page<UgcBean>> filterEntity(BaseEntity<Page<UgcBean>> result) {
                        if (!TextUtils.equals(loadType, "pullup")) {
                            cachePage(result, cid);
                        }
                        savePageStates(result, cid);
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onResponse(Object result) {
                        updateList((BaseEntity<Page<UgcBean>>) result, loadType);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        messages.setValue(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Asks the follow feed for a time window and merges the result through refreshList. Pulldown
     * and autorefresh ask from the first shown item's addTime up to now, or from 0 when nothing is
     * shown; any other type asks from 0 up to the addTime of the last item in loadedItems.
     */
    public void loadFollowList(final String loadType, final int cid) {
        String beginTime = "";
        String endTime = "";

        if (TextUtils.equals(loadType, "/follow/pulldown") || TextUtils.equals(loadType, "/follow/autorefresh")) {
            if (videoList.getValue() == null || videoList.getValue().size() == 0) {
                beginTime = "0";
                endTime = String.valueOf(System.currentTimeMillis());
            } else {
                // Example: if the first shown item has addTime 1000, beginTime is "1000" and
                // endTime is the current time in milliseconds.
                beginTime = String.valueOf(videoList.getValue().get(0).getAddTime());
                endTime = String.valueOf(System.currentTimeMillis());
            }
        } else {
            // With no anchor page, both times stay empty strings and are passed to the repository
            // as they are.
            if (loadedItems.size() > 0) {
                beginTime = "0";
                endTime = String.valueOf(loadedItems.get(loadedItems.size() - 1).getAddTime());
            }
        }

        Subscription subscription = vidcastRepository.queryFollowList(loadType, cid, beginTime, endTime)
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return filterEntity((BaseEntity<Page<UgcBean>>) o);
                    }

                    public BaseEntity<Page<UgcBean>> filterEntity(BaseEntity<Page<UgcBean>> result) {
                        // The follow feed uses prefixed load types, so the cache skip compares
                        // against "/follow/pullup" rather than "pullup".
                        if (!TextUtils.equals(loadType, "/follow/pullup")) {
                            cachePage(result, cid);
                        }
                        savePageStates(result, cid);
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onResponse(Object result) {
                        refreshList((BaseEntity<Page<UgcBean>>) result, loadType);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        messages.setValue(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Reads stored items for the current uid and cid, with no map step, and posts them on the main
     * thread. Any tag other than "follow" posts the items directly. For "follow" they are posted
     * and loadedItems is filled only when a user is logged in; otherwise videoList keeps its
     * value.
     */
    public void loadHistory(int cid, final String tag) {
        Subscription subscription = vidcastRepository.queryHistory(UserUtils.getUid(), cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onResponse(Object result) {
                        handleList((List<UgcBean>) result);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.e("tag", "---------------》》》" + e.getMessage());
                        // Unlike the other loads, a failure here sends the exception message text
                        // rather than false.
                        messages.setValue(e.getMessage());
                    }

                    protected void handleList(List<UgcBean> ugcBeans) {
                        loadedItems.clear();
                        if (TextUtils.isEmpty(tag) || !TextUtils.equals(tag, "follow")) {
                            videoList.setValue(ugcBeans);
                        } else {
                            if (UserUtils.isLoggedIn()) {
                                loadedItems.addAll(ugcBeans);
                                videoList.setValue(ugcBeans);
                                loadedItems.addAll(ugcBeans);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the user profile and stores the uid, only when it is non-empty, and the pid in
     * shared preferences. It then posts the User, which may be null, to messages.
     */
    public void loadUserInfo() {
        Subscription subscription = userDataRepository.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object result) {
                        handleUser((User) result);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        messages.setValue(false);
                    }

                    protected void handleUser(User user) {
                        if (user != null) {
                            if (!TextUtils.isEmpty(user.getUid())) {
                                SharedPrefUtil.saveString(application, "uid", user.getUid());
                            }
                            SharedPrefUtil.saveString(application, "pid", user.getPid());
                        }
                        messages.setValue(user);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * A null list becomes a one-item placeholder list. A non-empty list is emptied in place and
     * then replaced by the placeholder. An already empty list is left unchanged and nothing is
     * posted.
     */
    public void clearList() {
        List<UgcBean> list = videoList.getValue();
        if (list == null) {
            setEmptyPlaceholder(list);
        } else if (list.size() > 0) {
            list.clear();
            setEmptyPlaceholder(list);
        }
    }

    /**
     * Puts a just-uploaded post at the top of the feed. The stored upload record with the matching
     * timeKey supplies images, content, video length and categories, and the bean is marked as a
     * successful post with read count 1 and the current time. The database query runs on the
     * calling thread. If no record matches, the bean is inserted without these fields being set.
     */
    public void insertUploadedBean(int cid, String uuid, long timeKey, final UgcBean uploadedBean) {
        List<UgcUpLoadArticleBean> articleBeans = DBHelper.getDaoSession(application).getUgcUpLoadArticleBeanDao().queryBuilder()
                .where(UgcUpLoadArticleBeanDao.Properties.TimeKey.eq(timeKey))
                .limit(1).list();

        if (articleBeans != null && articleBeans.size() > 0) {
            UgcUpLoadArticleBean articleBean = articleBeans.get(0);
            uploadedBean.setImages(articleBean.getImages());
            uploadedBean.setUuid(uuid);
            uploadedBean.setContent(articleBean.getContent());
            // getAuthor and getUgcPostStatusItem are dereferenced directly, so the bean must
            // already hold both.
            uploadedBean.getAuthor().setPid(UserUtils.getPid());
            uploadedBean.setCid(cid + "");
            uploadedBean.setAddTime(System.currentTimeMillis());
            uploadedBean.setReadCount(1);
            uploadedBean.setSourceId(1);
            uploadedBean.getUgcPostStatusItem().postType = UgcPostStatusItem.POST_SUCCESS;

            uploadedBean.setContentLen(articleBean.getVideoTime());
            // The record's app category JSON is parsed into the tag list shown with the post.
            List<TagChannelItem> tagChannelItems = FastJsonUtil.json2ArryBean(articleBean.getAppCategory(), TagChannelItem.class);
            uploadedBean.setTagInfoList(tagChannelItems);
        }

        List<UgcBean> list = getVideoList().getValue();
        if (list != null && list.size() > 0) {
            if (list.size() > 0 && TextUtils.equals(list.get(0).getItemType(), "empty")) {
                // replace the empty placeholder with the uploaded item
                list.remove(0);
                list.add(0, uploadedBean);
            } else {
                list.add(0, uploadedBean);
            }
            videoList.setValue(list);
        } else {
            // A null or empty list is replaced by a new one-item list rather than mutated.
            list = new ArrayList<>();
            list.add(uploadedBean);
            videoList.setValue(list);
        }
    }

    /**
     * For each item, writes its article state and its author's follow state keyed by the author
     * pid; getAuthor must be non-null for every item.
     */
    private void saveItemStates(List<UgcBean> ugcBeans) {
        for (int i = 0; i < ugcBeans.size(); i++) {
            UgcBean ugcBean = ugcBeans.get(i);
            VidcastDbUtils.saveArticleState(application, ugcBean);
            VidcastDbUtils.saveFollowState(application, ugcBean.getAuthor().getPid(), ugcBean.getAuthor().getFollowState());
        }
    }

    private void cachePage(BaseEntity<Page<UgcBean>> result, int cid) {
        // Only non-empty pages are cached. Each entry is keyed by cid, content language and uid,
        // and stores the bean list as JSON.
        if (result != null && result.getData() != null && result.getData().bean != null && result.getData().bean.size() > 0) {
            String json = FastJsonUtil.bean2Json(result.getData().bean);
            CacheDb cacheDb = new CacheDb();
            cacheDb.setCacheJson(json);
            cacheDb.setAppLang(LangUtils.getContentLangCode(application));
            cacheDb.setCid(String.valueOf(cid));
            cacheDb.setUid(UserUtils.getUid());
            VidcastDbUtils.saveCache(application, cacheDb);
        }
    }

    /**
     * Runs in the map step of each paged load, so states are written before the UI sees the page;
     * an empty or missing page writes nothing.
     */
    private void savePageStates(BaseEntity<Page<UgcBean>> result, int cid) {
        if (result != null && result.getData() != null && result.getData().bean != null && result.getData().bean.size() > 0) {
            saveItemStates(result.getData().bean);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear unsubscribes every pending request and empties the composite.
        subscriptions.clear();
    }
}
