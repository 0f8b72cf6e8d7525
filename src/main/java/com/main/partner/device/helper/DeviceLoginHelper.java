/*
 * Event type whose instances are posted when login devices change. The static helper gives access
 * to Companion.notifyLoginChanged, which posts them.
 */
package com.main.partner.device.helper;

/**
 * 登录设备变化时通过 EventBusUtils 发送的事件
 **/
public final class DeviceLoginHelper {
    public static final Companion helper = new Companion(null);
}
