/*
 * Callback interface that receives a byte array through onData.
 */
package com.amap.location.client;

public interface ByteArrayCallback {
    void onData(byte[] data);
}
