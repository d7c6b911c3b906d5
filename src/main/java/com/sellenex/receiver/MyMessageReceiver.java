package com.sellenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellenex.helinhui.HomeActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * The push receiver (declared in the manifest): hands each push to the listening screen, and while
 * the home screen is in front passes a custom message on to it as MESSAGE_RECEIVED_ACTION with
 * "message" and "extras".
 */
public class MyMessageReceiver extends BroadcastReceiver {

    /** The listening screen's callbacks. */
    public interface OnMessage {
        void Receiver(Context context, Intent intent);

        void Receiver();

        void dengluReceiver(Context context, Intent intent);
    }

    private static OnMessage onMessage;

    public static void setOnMessage(OnMessage listener) {
        onMessage = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (onMessage != null) onMessage.Receiver(context, intent);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && HomeActivity.isForeground) {
            Intent msg = new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION);
            msg.putExtra(HomeActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msg.putExtra(HomeActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msg);
        }
    }
}
