/*
 * Callback that receives any number of untyped event parameters.
 */
package com.main.disk.file.transfer.upload2;

public interface TransferCallback {
    public void onEvent(Object... params);
}
