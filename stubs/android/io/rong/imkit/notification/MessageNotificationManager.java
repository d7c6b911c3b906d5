/*
 * Stand-in for the Rong IM kit's message notification manager (see io.rong.imkit.RongIM). It takes
 * the app's PanDuan, which tells whether a message notification may be shown; no message arrives
 * here, so none is shown and the PanDuan is not kept.
 */
package io.rong.imkit.notification;

public class MessageNotificationManager {

    /** Whether a notification may be shown now. */
    public interface PanDuan {
        boolean isShow();
    }

    private static final MessageNotificationManager INSTANCE = new MessageNotificationManager();

    public static MessageNotificationManager getInstance() {
        return INSTANCE;
    }

    public void setPanDuan(PanDuan panDuan) {
    }
}
