/*
 * Callback receiving the photo operation picked in MoreDialog.
 */
package com.main.disk.smartalbum.dialog;

import com.main.disk.smartalbum.mediasync.PhotoOperation;

public interface MoreActionListener {
    void onSelectType(PhotoOperation type);
}
