package com.terence.net.download;

import android.content.Context;

/**
 * Holds the application context for screens that read settings outside an activity.
 */
public class DownFileDao {

    public static Context mContext;
}
