// Stand-in for the Kingsoft media http cache SDK's OnCacheStatusListener (no registry serves the
// SDK): told how much of a URL is cached, as the source length and the percentage available.
package com.kingsoft.media.httpcache;

public interface OnCacheStatusListener {
    void OnCacheStatus(String url, long sourceLength, int percentsAvailable);
}
