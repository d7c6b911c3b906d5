package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;

import com.sellenex.xutlstools.httptools.AppcationHome;

/**
 * A screen whose getActivity() gives the home screen the context for an order push's intent; the
 * screen itself is never opened, and its content is not part of this program.
 */
public class PinChebiduActivity extends Activity {

    /** The application, as no instance of the screen is ever open. */
    public static Context getActivity() {
        return AppcationHome.getInstance();
    }
}
