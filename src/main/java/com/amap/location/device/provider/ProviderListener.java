/*
 * Callback contract: isReady reports readiness, and store receives a data string.
 */
package com.amap.location.device.provider;

public interface ProviderListener {
    boolean isReady();
    void store(String data);
}
