package com.sellenex.xutlstools.httptools;

import android.app.Application;

import com.terence.net.download.DownFileDao;

public class AppcationHome extends Application {

    private static AppcationHome instance;

    public static AppcationHome getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DownFileDao.mContext = this;
    }
}
