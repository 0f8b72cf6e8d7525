package com.main.partner.device.helper;

/**
 * Posted on the EventBus to close the device screens' open dialogs (the TV screen's sign-out
 * confirmation).
 */
public class EventBusClose {
}
