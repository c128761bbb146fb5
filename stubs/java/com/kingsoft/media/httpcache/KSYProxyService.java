// Stand-in for the Kingsoft media http cache SDK's KSYProxyService (no registry serves the SDK).
// It pre-downloads a URL into its cache folder on a background thread and reports the progress
// and errors to the registered listeners on the main thread. getProxyUrl gives the cached file
// once the whole source is there, else the source URL. Past the size or file-count limit the
// least recently used files are deleted.
package com.kingsoft.media.httpcache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KSYProxyService {
    private static final String PART_SUFFIX = ".download";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, PreDownload> downloads = new ConcurrentHashMap<>();
    private final Map<String, List<OnCacheStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final List<OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private volatile File cacheRoot;
    private volatile long maxCacheSize = Long.MAX_VALUE;
    private volatile long maxFilesCount = Long.MAX_VALUE;

    public KSYProxyService(Context context) {
        cacheRoot = new File(context.getCacheDir(), "httpcache");
    }

    public void setMaxCacheSize(long bytes) {
        maxCacheSize = bytes;
    }

    public void setMaxFilesCount(long count) {
        maxFilesCount = count;
    }

    public void setCacheRoot(File root) {
        cacheRoot = root;
    }

    public void startServer() {
        // Only creates the cache folder; the real startServer starts a local HTTP proxy server,
        // which the real proxy URLs point at.
        cacheRoot.mkdirs();
    }

    /** Stops every pre-download. */
    public void shutDownServer() {
        for (String url : new ArrayList<>(downloads.keySet())) {
            stopPreDownload(url);
        }
    }

    /** Drops every registered listener. */
    public void release() {
        statusListeners.clear();
        errorListeners.clear();
    }

    public void registerErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public void unregisterErrorListener(OnErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void registerCacheStatusListener(OnCacheStatusListener listener, String url) {
        List<OnCacheStatusListener> list = statusListeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            statusListeners.put(url, list);
        }
        list.add(listener);
    }

    public void unregisterCacheStatusListener(OnCacheStatusListener listener, String url) {
        List<OnCacheStatusListener> list = statusListeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Starts caching url unless it is cached or being cached already. */
    public synchronized void startPreDownload(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            notifyStatus(url, file.length(), 100);
        } else if (!downloads.containsKey(url)) {
            PreDownload download = new PreDownload(url);
            downloads.put(url, download);
            executor.execute(download);
        }
    }

    /** Stops caching url; the part already fetched is dropped. */
    public synchronized void stopPreDownload(String url) {
        PreDownload download = downloads.remove(url);
        if (download != null) {
            download.stopped = true;
        }
    }

    public void pause(String url) {
        stopPreDownload(url);
    }

    /**
     * The cached file's path when url is wholly cached, else url itself. With newCache true an
     * uncached url is also put to caching.
     */
    public String getProxyUrl(String url, boolean newCache) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            // Gives a plain file path, and only once the file is wholly cached; the real service
            // gives a localhost proxy URL that plays the source while caching it.
            return file.getAbsolutePath();
        }
        if (newCache) {
            startPreDownload(url);
        }
        return url;
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(cacheRoot, Integer.toHexString(url.hashCode()));
        }
    }

    private void notifyStatus(final String url, final long length, final int percent) {
        final List<OnCacheStatusListener> list = statusListeners.get(url);
        if (list == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnCacheStatusListener listener : list) {
                    listener.OnCacheStatus(url, length, percent);
                }
            }
        });
    }

    private void notifyError(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnErrorListener listener : errorListeners) {
                    listener.OnError(code);
                }
            }
        });
    }

    /** Deletes the least recently used cached files while a limit is exceeded. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        List<File> cached = new ArrayList<>();
        long total = 0;
        for (File file : files) {
            if (file.isFile() && !file.getName().endsWith(PART_SUFFIX)) {
                cached.add(file);
                total += file.length();
            }
        }
        File[] sorted = cached.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = sorted.length;
        for (int i = 0; i < sorted.length - 1 && (total > maxCacheSize || count > maxFilesCount); i++) {
            total -= sorted[i].length();
            count--;
            sorted[i].delete();
        }
    }

    private class PreDownload implements Runnable {
        final String url;
        volatile boolean stopped;

        PreDownload(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            File file = cacheFile(url);
            File part = null;
            HttpURLConnection connection = null;
            try {
                file.getParentFile().mkdirs();
                part = File.createTempFile(file.getName(), PART_SUFFIX, file.getParentFile());
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new HttpError(code);
                }
                long length = connection.getContentLength();
                long read = 0;
                int lastPercent = -1;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        int percent = length > 0 ? (int) (read * 100 / length) : 0;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyStatus(url, length, percent);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (stopped) {
                    part.delete();
                    return;
                }
                if (length > 0 && read != length) {
                    throw new IOException("source ended at " + read + " of " + length + " bytes");
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
                trim();
                notifyStatus(url, read, 100);
            } catch (HttpError e) {
                part.delete();
                notifyError(e.code);
            } catch (Exception e) {
                if (part != null) {
                    part.delete();
                }
                notifyError(-1);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (KSYProxyService.this) {
                    if (downloads.get(url) == this) {
                        downloads.remove(url);
                    }
                }
            }
        }
    }

    private static class HttpError extends IOException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
