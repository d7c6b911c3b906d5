package com.sellenex.view;

import android.app.Activity;

public class DialogUtils {

    public static MyDialog GetDialog(Activity activity) {
        return new MyDialog(activity);
    }
}
