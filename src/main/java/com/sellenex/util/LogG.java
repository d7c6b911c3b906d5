package com.sellenex.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogG {

    public static void V(String msg) {
        Log.v("LogG", msg);
    }
}
