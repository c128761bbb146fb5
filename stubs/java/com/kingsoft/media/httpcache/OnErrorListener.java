// Stand-in for the Kingsoft media http cache SDK's OnErrorListener (no registry serves the SDK):
// told the error code when a pre-download fails.
package com.kingsoft.media.httpcache;

public interface OnErrorListener {
    void OnError(int code);
}
