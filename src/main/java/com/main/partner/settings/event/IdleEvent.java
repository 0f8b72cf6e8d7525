/*
 * Declares a marker type with no fields or methods.
 */
package com.main.partner.settings.event;

public class IdleEvent {
}
