/*
 * Reacts to a proxy cache error for one URL by logging the code and stopping that URL's
 * pre-download.
 */
package com.solvivo.lib_video.player.cache;

import android.content.Context;
import android.util.Log;

import com.kingsoft.media.httpcache.OnErrorListener;

/**
 * 缓存异常监听
 *
 */
public class CacheErrorListener implements OnErrorListener {
  private Context context;
  private String url;

  public CacheErrorListener(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  @Override public void OnError(int code) {

    Log.e("tag", "缓存异常-------->>>" + code + "---->>" + url);
    CacheManager.getCache(context).stopPreDownload(url);
    // Looks up by URL in the shared map, so the listener removed may be another instance than this
    // one.
    CacheErrorListener errorListener = CacheManager.errorListeners.get(url);
    if (errorListener != null) {
      //取消缓存回调
      CacheManager.getCache(context).unregisterErrorListener(errorListener);
      CacheManager.errorListeners.remove(url);
    }
  }
}
