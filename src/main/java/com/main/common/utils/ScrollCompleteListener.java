/*
 * Called by ListScrollUtils 300 ms after a scroll to the top begins.
 */
package com.main.common.utils;

public interface ScrollCompleteListener {
    void scrollComplete();
}
