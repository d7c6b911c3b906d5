package com.sellenex.yunchart.utils;

import android.app.Activity;

import io.rong.imkit.RongIM;

/**
 * Chat helper: opens chats through the IM kit.
 */
public class DemoHelper {
    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) instance = new DemoHelper();
        return instance;
    }

    /** Opens a private chat with chat_account, titled with its nick name. */
    public void SendToUser(Activity activity, String chat_account, String nick_name) {
        RongIM.getInstance().startPrivateChat(activity, chat_account, nick_name);
    }
}
