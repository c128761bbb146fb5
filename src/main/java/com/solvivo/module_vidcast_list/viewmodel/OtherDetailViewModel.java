/*
 * Loads one article's detail and publishes it through result. On an IO thread, the loaded bean is
 * merged with the article state saved on the device: it takes the saved like state and the larger
 * of the two read counts. The merged state is then saved back. The entity is posted on the main
 * thread, and a failure posts null, so observers must handle a null value.
 */
package com.solvivo.module_vidcast_list.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.VidcastDetailRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class OtherDetailViewModel extends BaseViewModel {

    private MutableLiveData<BaseEntity<UgcBean>> result = new MutableLiveData<>();
    private VidcastDetailRepository repository;

    public OtherDetailViewModel(@NonNull Application application) {
        super(application);
        repository = new VidcastDetailRepository(application);
    }

    public MutableLiveData<BaseEntity<UgcBean>> getResult() {
        return result;
    }

    public void loadDetail(String detailFrom, String cid, String tid, int atype, int sourceId, int stid) {

        // The content language code is read each time a load starts.
        repository.getFromDetail(detailFrom, cid, LangUtils.getContentLangCode(application), tid,
                atype, sourceId, stid).subscribeOn(Schedulers.io()).map(new Func1<BaseEntity<UgcBean>, BaseEntity<UgcBean>>() {
            @Override
            public BaseEntity<UgcBean> call(BaseEntity<UgcBean> entity) {
                UgcBean data = entity.getData();
                ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(application, data.getUuid());
                data.setLiked(articleStateBean.getLikeState());
                // Example: a saved read count of 12 and a server count of 9 gives 12, while a
                // saved 5 and a server 9 keeps 9.
                if (articleStateBean.getReadCount() > data.getReadCount()) {
                    data.setReadCount(articleStateBean.getReadCount());
                }
                VidcastDbUtils.saveArticleState(application, data);
                return entity;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MkitSubscriber<BaseEntity<UgcBean>>() {
            @Override
            protected void onResponse(BaseEntity<UgcBean> entity) {
                // setValue is safe here because observeOn moved the callback to the main thread.
                result.setValue(entity);
            }

            @Override
            protected void onFailure(Exception e) {
                result.setValue(null);
            }
        });
    }
}
