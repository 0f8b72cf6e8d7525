/*
 * Declares a single no-argument callback, onAutoViewHide, for implementers to receive.
 */
package com.main.common.view;

public interface AutoViewHideListener {
    void onAutoViewHide();
}
