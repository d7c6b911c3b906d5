/*
 * Every method reads or writes one private preferences file named config. Getters fall back to a
 * default when a key is absent, and writes use apply.
 */
package com.sellenex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and login state.
 */
public class SharedPreUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as the literal "default", not an empty string, so callers must compare
     * with that.
     */
    public static String getString(String key, Context context) {
        return sp(context).getString(key, "default");
    }

    public static String getString(String key, String def, Context context) {
        return sp(context).getString(key, def);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return sp(context).getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def, Context context) {
        return sp(context).getBoolean(key, def);
    }

    public static int getInt(String key, Context context) {
        return sp(context).getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
