/*
 * Wraps user-generated-content endpoints of the ApiClient service: article lists, details, related
 * videos, user home pages, deletion and publishing. Each method forwards its arguments to one
 * endpoint and returns its Observable, with no caching or state of its own.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.NewsItemBean;
import com.solvivo.lib_apidata.entities.NewsListBean;
import com.solvivo.lib_apidata.entities.UserHomePageResult;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.http.ApiClient;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class UgcRepository extends BaseRepository {
    public static final String HISTORY = "history";
    public static final String AUTO_REFRESH = "autorefresh";
    public static final String PULL_UP = "pullup";
    public static final String PULL_DOWN = "pulldown"; 
        
    public UgcRepository(Context context) {
        super(context);
    }

    public Observable<NewsListBean> queryUGCListData(String cid,String puid) {
    	// The endpoint receives the fixed type "article" first, then puid before cid, which is the
    	// reverse of this method's parameter order.
    	return ApiClient.getService(mContext).getUgcListData("article",puid,cid);
    }    
    
    public Observable<BaseEntity<NewsItemBean>> queryDetail(String aid,String board,String sdid, int space,int start,String article_type, int way) {
        return ApiClient.getService(mContext).getUgcDetail(aid,board,sdid,space,start,article_type,way); 			
	}	
    public Observable<BaseEntity<List<NewsItemBean>>> queryRelatedData(String aid) {
        return ApiClient.getService(mContext).getVideoRelated(aid); 			
	}
    public Observable<UserHomePageResult> getUserHomePageData(String uid, String  cursor,int way, int start) {
    	return ApiClient.getService(mContext).getUserHomePageDataAPP(uid, cursor, way, start);
    }
    /**
     * The APP and Video variants take the same uid, cursor, way and start arguments and differ
     * only in the endpoint they call.
     */
    public Observable<UserHomePageResult> getUserHomePageDataVideo(String uid, String  cursor,int way, int start) {
    	return ApiClient.getService(mContext).getUserHomePageDataVideo(uid, cursor, way, start);
    }    

    public Observable<Void> deleteArticle(String aid, int way, int start) {
        return ApiClient.getService(mContext).deleteUgcArticle(aid,way,start);
    }   


	public Observable<PublishBean> publishArticle(String uid, String signature, RequestBody requestBody) {
		// uid and signature are passed through as given, and the RequestBody is built by the
		// caller and sent unchanged.
		return ApiClient.getService(mContext).publishArticle(uid, signature, requestBody);
	}
}
