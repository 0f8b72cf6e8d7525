/*
 * Empty marker class; its type alone identifies the event.
 */
package com.main.world.legend.event;

public class SettingsChangedEvent {
}
