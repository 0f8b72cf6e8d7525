/*
 * Holds the single DeviceTokenManager, created when this class is first initialised.
 */
package com.oblefen.androidclient.service.device;

class DeviceTokenHolder {
    static DeviceTokenManager instance = new DeviceTokenManager();
}
