/*
 * Notified with a height and the touched letter string as it changes, and when touching ends.
 */
package com.main.common.view;

public interface LetterTouchListener {
    public void onTouchingLetterChanged(int keyboardHeight, String s);

    public void onTouchOver();
}
