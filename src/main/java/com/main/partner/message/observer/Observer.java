/*
 * Marker type with no methods that bounds which observers a Subject accepts.
 */
package com.main.partner.message.observer;

public interface Observer {
}
