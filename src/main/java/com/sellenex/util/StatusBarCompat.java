package com.sellenex.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Lets a screen draw under a translucent status bar; the screen pads its title by the bar's height.
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
