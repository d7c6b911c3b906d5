/*
 * Stand-in for the UMeng share library's UMShareListener (com.umeng.socialize), written from its
 * callers, not from the library: the four outcomes of a share that they implement.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
