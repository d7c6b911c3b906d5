package com.sellenex.util;

/**
 * Told how far a page scrolled.
 */
public interface Socrol {
    void onSocrol(int distance);
}
