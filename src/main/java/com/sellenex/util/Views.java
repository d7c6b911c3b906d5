package com.sellenex.util;

/**
 * Listener types of the app's own popups.
 */
public class Views {

    /** A tap on the row at position. */
    public interface OnClickListener {
        void onClick(int position);
    }
}
