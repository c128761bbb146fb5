/*
 * Supplies lists of UgcBean to a detail screen through two LiveData. listData holds the main,
 * growing list, and tagListData holds one tag page at a time. Each loader runs a repository query
 * on an IO thread and posts its result on the main thread; most of them first save the received
 * beans' article states and authors' follow states to the local database. The main list is built
 * in accumulatedItems, and that same object is posted again each time it grows. loadedItems keeps
 * only the newest page, which serves as the cursor for follow paging.
 */
package com.solvivo.module_vidcast_list.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.VidcastDetailRepository;
import com.solvivo.lib_apidata.repository.vidcast.VidcastHomeRepository;
import com.solvivo.lib_apidata.repository.vidcast.VidcastListRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VicastDetailViewModel extends BaseViewModel {

    /**
     * Number of beans requested per page.
     */
    private int pageSize = 30;
    private MutableLiveData<List<UgcBean>> listData = new MutableLiveData<>();
    private MutableLiveData<List<UgcBean>> tagListData = new MutableLiveData<>();
    /**
     * Holds only the last page appended, and loadFollowList takes the add time of its last bean as
     * the cursor for the next request.
     */
    private List<UgcBean> loadedItems = new ArrayList<>();
    /**
     * The list posted to listData. It only grows, except when loadArticleDetail resets it to a
     * single bean.
     */
    private List<UgcBean> accumulatedItems = new ArrayList<>();

    /**
     * Collects the list requests so onCleared can cancel them.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private VidcastListRepository listRepository;
    private VidcastHomeRepository homeRepository;
    private VidcastDetailRepository detailRepository;

    public MutableLiveData<List<UgcBean>> getListData() {
        return listData;
    }

    public MutableLiveData<List<UgcBean>> getTagListData() {
        return tagListData;
    }

    public VicastDetailViewModel(@NonNull Application application) {
        super(application);
        listRepository = new VidcastListRepository(this.application);
        homeRepository = new VidcastHomeRepository(this.application);
        detailRepository = new VidcastDetailRepository(this.application);
    }

    public void loadList(String authorId, int page) {
        // Example: page 2 gives offset 32, with 30 beans requested.
        int offset = page + pageSize;
        Subscription subscription = homeRepository.queryListData(authorId, offset, pageSize).map(new Func1<BaseEntity<Page<UgcBean>>, List<UgcBean>>() {
            @Override
            public List<UgcBean> call(BaseEntity<Page<UgcBean>> listPageBaseEntity) {
                // The map runs on the IO thread whichever side of subscribeOn it sits on, so these
                // database writes stay off the main thread.
                saveArticleStates(listPageBaseEntity.getData().bean);
                return listPageBaseEntity.getData().bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<UgcBean>>() {
            @Override
            protected void onResponse(List<UgcBean> body) {
                if (body != null && body.size() > 0) {
                    // listData is given the same accumulatedItems instance each time, so observers
                    // receive a list that keeps growing. An empty result or a failure posts the list as it is.
                    accumulatedItems.addAll(body);
                    listData.setValue(accumulatedItems);
                } else {
                    listData.setValue(listData.getValue());
                }
            }

            @Override
            protected void onFailure(Exception e) {
                listData.setValue(listData.getValue());
            }
        });
        subscriptions.add(subscription);
    }

    public void loadMoreTags(int page) {
        // Unlike loadTagPage, the results are appended to the main list instead of being posted to
        // tagListData.
        Subscription subscription = listRepository.queryTagList("pullup", page)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<UgcBean>>, List<UgcBean>>() {
                    @Override
                    public List<UgcBean> call(BaseEntity<Page<UgcBean>> listPageBaseEntity) {
                        saveArticleStates(listPageBaseEntity.getData().bean);
                        return listPageBaseEntity.getData().bean;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<UgcBean>>() {
                    @Override
                    protected void onResponse(List<UgcBean> body) {
                        appendItems(body);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        listData.setValue(listData.getValue());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches one tag page on its own. A non-empty page replaces tagListData's value, and an empty
     * page or a failure posts null.
     */
    public void loadTagPage(int page) {
        Subscription subscription = listRepository.queryTagList("pullup", page)
                .map(new Func1<BaseEntity<Page<UgcBean>>, List<UgcBean>>() {
                    @Override
                    public List<UgcBean> call(BaseEntity<Page<UgcBean>> listPageBaseEntity) {
                        saveArticleStates(listPageBaseEntity.getData().bean);
                        return listPageBaseEntity.getData().bean;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<UgcBean>>() {
                    @Override
                    protected void onResponse(List<UgcBean> body) {
                        if (body != null && body.size() > 0) {
                            tagListData.setValue(body);
                        } else {
                            tagListData.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        tagListData.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Example: if the screen opened with 1 bean in listData and accumulatedItems is empty, a page
     * of 30 gives 31 posted beans with the opened bean first, and later pages append after them.
     */
    private void appendItems(List<UgcBean> body) {
        if (body != null && body.size() > 0) {
            // loadedItems is replaced, not extended, so it holds just this page.
            loadedItems.clear();
            loadedItems.addAll(body);
            keepShownItems();
            accumulatedItems.addAll(body);
            listData.setValue(accumulatedItems);
        } else {
            // On an empty page a value is posted only when there is none yet. The first empty load
            // still signals observers with null, while later empty loads post nothing.
            if (listData.getValue() == null) {
                listData.setValue(null);
            }
        }
    }

    /** The first page appended goes after the list the screen was opened with. */
    private void keepShownItems() {
        // This copies only while accumulatedItems is empty. Once it holds items, listData's value
        // is that same list, and copying again would double every bean.
        if (accumulatedItems.isEmpty() && listData.getValue() != null) {
            accumulatedItems.addAll(listData.getValue());
        }
    }

    /**
     * Works like appendItems but takes the whole response, for loadFollowList, whose beans do not
     * pass through saveArticleStates.
     */
    private void appendPageItems(BaseEntity<Page<UgcBean>> body) {
        if (body.getData() != null && body.getData().bean != null && body.getData().bean.size() > 0) {
            List<UgcBean> items = body.getData().bean;
            loadedItems.clear();
            loadedItems.addAll(items);
            keepShownItems();
            accumulatedItems.addAll(items);
            listData.setValue(accumulatedItems);
        } else {
            if (listData.getValue() == null) {
                listData.setValue(null);
            }
        }
    }

    public void loadFollowList(int page) {
        // Before any page is loaded, both cursor parameters are sent empty. After one, maxtime is
        // "0" and hts is the last bean's add time, e.g. a bean added at 1500 gives hts "1500".
        String maxtime = "";
        String hts = "";
        if (loadedItems.size() > 0) {
            maxtime = "0";
            UgcBean lastElement = loadedItems.get(loadedItems.size() - 1);
            hts = String.valueOf(lastElement.getAddTime());
        }
        Subscription subscription = listRepository.queryFollowList("/follow/pullup", page, maxtime, hts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<Page<UgcBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<UgcBean>> body) {
                        appendPageItems(body);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        listData.setValue(listData.getValue());
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadArticleDetail(final String comeFrom, String detailFrom, String cid, String tid, int atype, int sourceId, int stid) {
        // The saved like state and the larger read count are merged in on the IO thread before
        // anything is posted.
        detailRepository.getFromDetail(detailFrom, cid, LangUtils.getContentLangCode(application), tid, atype, sourceId, stid)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<UgcBean>, BaseEntity<UgcBean>>() {
                    @Override
                    public BaseEntity<UgcBean> call(BaseEntity<UgcBean> entity) {
                        UgcBean data = entity.getData();
                        ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(application, data.getUuid());
                        data.setLiked(articleStateBean.getLikeState());
                        if (articleStateBean.getReadCount() > data.getReadCount()) {
                            data.setReadCount(articleStateBean.getReadCount());
                        }
                        VidcastDbUtils.saveArticleState(application, data);
                        return entity;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MkitSubscriber<BaseEntity<UgcBean>>() {
            @Override
            protected void onResponse(BaseEntity<UgcBean> entity) {
                // For these two sources the detail is loaded only so its merged state is saved,
                // and the list already shown stays unchanged.
                if (TextUtils.equals("listpage", comeFrom)
                        || TextUtils.equals("detailuhome", comeFrom)) {
                    return;
                }
                if (entity != null) {
                    UgcBean data = entity.getData();

                    // Clearing keeps the list object that observers already hold, and the single
                    // bean becomes the first item that later pages append after.
                    accumulatedItems.clear();
                    accumulatedItems.add(data);
                    listData.setValue(accumulatedItems);
                } else {
                    listData.setValue(listData.getValue());
                }
            }

            @Override
            protected void onFailure(Exception e) {
                listData.setValue(listData.getValue());
            }
        });
    }

    /**
     * Same flow as loadMoreTags, using the yours list query.
     */
    public void loadMoreYours(int page) {
        Subscription subscription = listRepository.queryYoursList("pullup", page)
                .map(new Func1<BaseEntity<Page<UgcBean>>, List<UgcBean>>() {
                    @Override
                    public List<UgcBean> call(BaseEntity<Page<UgcBean>> listPageBaseEntity) {
                        saveArticleStates(listPageBaseEntity.getData().bean);
                        return listPageBaseEntity.getData().bean;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<UgcBean>>() {
                    @Override
                    protected void onResponse(List<UgcBean> body) {
                        appendItems(body);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        listData.setValue(listData.getValue());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Called inside map on the IO thread, so each bean's article state and its author's follow
     * state are written before the page reaches the main thread.
     */
    private void saveArticleStates(List<UgcBean> body) {
        for (int i = 0; i < body.size(); i++) {
            UgcBean ugcBean = body.get(i);
            VidcastDbUtils.saveArticleState(application, ugcBean);
            VidcastDbUtils.saveFollowState(application, ugcBean.getAuthor().getPid(), ugcBean.getAuthor().getFollowState());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes every added request, so their callbacks stop posting to the
        // LiveData once the ViewModel is cleared.
        subscriptions.clear();
    }
}
