/*
 * Stand-in for the Baidu location SDK's LocationClient (a device and server SDK that is not part
 * of this program). There is no location server here: start() reports the failure the way the
 * app listens for it, with a "network error" broadcast.
 */
package com.baidu.location;

import android.content.Context;
import android.content.Intent;

public class LocationClient {

    private final Context context;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void start() {
        context.sendBroadcast(new Intent("network error"));
    }
}
