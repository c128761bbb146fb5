/*
 * Holds one lazily built KSYProxyService, capped at 1 GiB and 500 files under a videoCache
 * directory, plus static per-URL maps of status and error listeners that the listener classes read
 * and remove from. clearCache deletes that directory and empties the status map.
 */
package com.solvivo.lib_video.player.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.kingsoft.media.httpcache.KSYProxyService;
import com.solvivo.lib_video.player.util.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class CacheManager {
  /**
   * volatile, together with the double check in getCache, makes a thread that sees a non-null
   * instance also see it fully built.
   */
  @SuppressLint("StaticFieldLeak")
  private static volatile KSYProxyService instance = null;
  public static HashMap<String, CacheStatusListener> statusListeners = new HashMap();
  public static HashMap<String, CacheErrorListener> errorListeners = new HashMap();

  public static KSYProxyService getCache(Context context) {
    if (instance == null) {
      synchronized (KSYProxyService.class) {
        if (instance == null) {
          // Uses the application context so the static instance does not hold an Activity.
          instance = createCache(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private static KSYProxyService createCache(Context context) {
    KSYProxyService cache = new KSYProxyService(context);
    // Maximum cache size
   cache.setMaxCacheSize(1024L * 1024 * 1024);
   cache.setMaxFilesCount(500L);
    // Set the cache file storage path
   String cachePath = StorageUtils.getCachePath(context, "videoCache");
   // With an empty path, setCacheRoot is skipped.
   if (!TextUtils.isEmpty(cachePath)) {
       File file = new File(cachePath);
       if (!file.exists()) {
         file.mkdirs();
        }
        cache.setCacheRoot(file);
      }
    return cache;
  }

  public static void clearCache(Context context) {
    try {
      String cachePath = StorageUtils.getCachePath(context.getApplicationContext(), "videoCache");
      if (!TextUtils.isEmpty(cachePath)) {
        File file = new File(cachePath);
        StorageUtils.deleteFile(file);
        statusListeners.clear();
      }
    } catch (Exception e) {
    }
  }
}
