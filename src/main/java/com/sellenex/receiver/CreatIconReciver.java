package com.sellenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver that the home screen's pin-shortcut request names as its callback. The home screen
 * never makes that request, so the receiver is not declared in the manifest and receives nothing.
 */
public class CreatIconReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
