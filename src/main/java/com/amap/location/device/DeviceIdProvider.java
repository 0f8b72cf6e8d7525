/*
 * Supplies the identifier that DeviceIdentity.getDeviceId asks for while its cached id is empty.
 */
package com.amap.location.device;

public interface DeviceIdProvider {
    String getId();
}
