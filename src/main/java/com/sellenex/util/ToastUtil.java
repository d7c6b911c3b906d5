package com.sellenex.util;

import android.widget.Toast;

import com.sellenex.xutlstools.httptools.AppcationHome;

/** Shows short toasts through the application's context. */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppcationHome.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
