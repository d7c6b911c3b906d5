/*
 * Stand-in for the UMeng share library's UMShareAPI (com.umeng.socialize), written from its
 * callers (the article pages and SharePopwindows), not from the library. get(Context) is all they
 * call; there is nothing to set up, so it returns the one instance.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
