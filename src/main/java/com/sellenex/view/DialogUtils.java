package com.sellenex.view;

import android.app.Activity;

/** Makes the loading dialog (MyDialog) that screens show while a request runs. */
public class DialogUtils {

    public static MyDialog GetDialog(Activity activity) {
        return new MyDialog(activity);
    }
}
