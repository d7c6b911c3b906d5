/*
 * Stand-in for the UMeng share library's PlatformConfig (com.umeng.socialize), written from its
 * callers, not from the library. It records each platform's app keys; ShareAction refuses a
 * platform whose keys were never set.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String> keys = new HashMap<>();

    /** WeChat friends and moments. */
    public static void setWeixin(String appId, String appSecret) {
        keys.put(SHARE_MEDIA.WEIXIN, appId);
        keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    /** QQ friends and QQ zone. */
    public static void setQQZone(String appId, String appKey) {
        keys.put(SHARE_MEDIA.QQ, appId);
        keys.put(SHARE_MEDIA.QZONE, appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put(SHARE_MEDIA.SINA, appKey);
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        return keys.containsKey(platform);
    }
}
