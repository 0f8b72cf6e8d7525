/*
 * Callback for when the user cancels the over-limit share prompt.
 */
package com.main.disk.smartalbum.action;

public interface ShareCancelListener {
    void onShareCancel();
}
