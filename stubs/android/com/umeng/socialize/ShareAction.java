/*
 * Stand-in for the UMeng share library's ShareAction (com.umeng.socialize), written from its
 * callers, not from the library. It gathers a share (platform, text, web page), and share()
 * records it as the last share and reports through the listener: onStart, then onError, because
 * this program has no platform SDK to hand the share to. The error says why: the platform's keys
 * were not set, its app is not installed, or (with the app present) that no SDK is built in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static ShareAction lastShare;
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        lastShare = this;
        if (listener == null) return;
        listener.onStart(platform);
        String reason;
        if (!PlatformConfig.isConfigured(platform)) {
            reason = platform + " has no app keys";
        } else if (!installed(platform.getAppPackage())) {
            reason = platform + " app (" + platform.getAppPackage() + ") is not installed";
        } else {
            reason = "no " + platform + " SDK in this build";
        }
        listener.onError(platform, new Throwable(reason));
    }

    private boolean installed(String appPackage) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The share made last, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMWeb getWeb() {
        return web;
    }
}
