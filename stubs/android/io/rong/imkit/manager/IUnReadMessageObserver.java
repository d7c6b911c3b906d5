/*
 * Stand-in for the Rong IM kit's unread message observer (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
