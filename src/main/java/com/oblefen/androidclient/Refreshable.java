/*
 * Callback handed a TransferFile through onRefresh; DiskApplication only stores and returns the
 * current one.
 */
package com.oblefen.androidclient;

import com.oblefen.androidclient.domain.TransferFile;

public interface Refreshable {
    void onRefresh(final TransferFile pendingFile);
}
