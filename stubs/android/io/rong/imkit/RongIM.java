/*
 * Stand-in for the Rong IM kit (the chat SDK and its server, which are not part of this program).
 * It keeps the chat that was last opened, so that the app's code runs; no message is sent.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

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
}
