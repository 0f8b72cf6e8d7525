/*
 * Callback with no arguments for a close event; implementers decide what closing means.
 */
package com.main.disk.file.file.view;

public interface OnCloseListener {
    void onClose();
}
