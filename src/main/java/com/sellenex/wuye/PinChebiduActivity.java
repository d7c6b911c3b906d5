package com.sellenex.wuye;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sellenex.xutlstools.httptools.AppcationHome;

/**
 * A screen whose open instance others start screens from; its content is not part of this program.
 */
public class PinChebiduActivity extends Activity {
    private static Activity activity;

    /** The open instance, or the application when none is open. */
    public static Context getActivity() {
        return activity != null ? activity : AppcationHome.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        if (activity == this) activity = null;
        super.onDestroy();
    }
}
