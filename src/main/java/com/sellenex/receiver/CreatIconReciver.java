package com.sellenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellenex.util.SharedPreUtils;

/**
 * Called back once the launcher has pinned the door shortcut; remembers it ("isadd").
 */
public class CreatIconReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreUtils.putBoolean("isadd", true, context);
    }
}
