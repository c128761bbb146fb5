package com.solvivo.lib_video.player.cache;

import android.content.Context;
import android.util.Log;

import com.kingsoft.media.httpcache.OnCacheStatusListener;

/**
 * 缓存进度监听
 *
 */
public class CacheStatusListener implements OnCacheStatusListener {

  private String url;
  private Context context;

  public CacheStatusListener(Context context, String url) {

    this.url = url;
    this.context = context;
  }

  @Override public void OnCacheStatus(String cachedUrl, long sourceLength, int percentsAvailable) {

    // The multiplication and division run in long arithmetic before conversion to float, so the
    // fraction is truncated. For example, sourceLength=2,000,000 and percentsAvailable=30 gives 600,000.
    float cacheSize = sourceLength * percentsAvailable / 100;

    // The threshold is 500*1024 = 512,000.
    if (cacheSize > 500 * 1024) {

      //缓存大于500K移除当前添加的监听
      CacheManager.getCache(context).stopPreDownload(url);

      final CacheStatusListener statusLitener = CacheManager.statusListeners.get(url);
      if (statusLitener != null) {
        //取消缓存回调
        CacheManager.getCache(context).unregisterCacheStatusListener(statusLitener,url);
      }

      final CacheErrorListener errorListener = CacheManager.errorListeners.get(url);
      if (errorListener != null) {
        Log.e("tag", "-------------->>>cacheSize" + cacheSize + "-->>" + url);
        //取消缓存回调
        CacheManager.getCache(context).unregisterErrorListener(errorListener);
      }
    }
  }
}
