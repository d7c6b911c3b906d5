/*
 * Stand-in for the UMeng share library's UMImage (com.umeng.socialize.media), written from its
 * callers, not from the library: an image given by its url, used as a web page's thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
