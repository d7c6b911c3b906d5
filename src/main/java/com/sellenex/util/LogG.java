package com.sellenex.util;

import android.util.Log;

/**
 * The app's verbose log.
 */
public class LogG {

    public static void V(String msg) {
        Log.v("helinhui", msg);
    }
}
