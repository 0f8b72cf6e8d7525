package com.main.disk.photo.utils;

/**
 * Told by NetworkChangeReceiver which network the device is on after a change.
 */
public interface NetworkStateListener {

    /** Connected through Wi-Fi. */
    void WIFISuccess();

    /** Connected through mobile data. */
    void GPSSuccess();

    /** No connection. */
    void ConnectFail();
}
