/*
 * Stand-in for the Rong IM kit (the chat SDK and its server, which are not part of this program).
 * It records the chat that was last opened; no message is sent.
 * There is no IM server here: connect() answers onError (SERVER_UNAVAILABLE) and the connection
 * stays DISCONNECTED; no message arrives, so the unread count that observers get is 0.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private String chatTarget;
    private String chatTitle;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Opens a private chat with targetId; here it is only recorded. */
    public void startPrivateChat(Context context, String targetId, String title) {
        chatTarget = targetId;
        chatTitle = title;
        Log.i("RongIM", "private chat with " + targetId + " (" + title + ")");
    }

    /** The chat opened last, as "targetId/title", or null. */
    public String getOpenedChat() {
        return chatTarget == null ? null : chatTarget + "/" + chatTitle;
    }

    private final List<IUnReadMessageObserver> observers = new ArrayList<>();

    /** Connects with the user's token; with no server here it answers onError. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.SERVER_UNAVAILABLE);
            }
        });
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /** Adds an observer of the unread count of the given conversation types and reports the count. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.add(observer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (observers.contains(observer)) observer.onCountChanged(0);
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }
}
