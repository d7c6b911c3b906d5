package com.sellenex.xutlstools.httptools;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.LocationClient;
import com.terence.net.download.DownFileDao;

import org.xutils.x;

/**
 * The application: sets up xUtils and the location client, and gives code outside the screens the
 * application context (getInstance(), DownFileDao.mContext).
 */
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
        x.Ext.init(this);
        client = new LocationClient(this);
    }

    /** The location client (Baidu), started by the home screen. */
    public LocationClient client;

    /** Called by the home screen when it opens; does nothing. */
    public void addFragmentActivity(Activity activity) {
    }
}
