package com.sellenex.xutlstools.httptools;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.LocationClient;
import com.terence.net.download.DownFileDao;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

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
    private final List<Activity> activities = new ArrayList<>();

    /** Keeps the open main screen. */
    public void addFragmentActivity(Activity activity) {
        activities.add(activity);
    }
}
