/*
 * Declares an event type with no fields and no posting helper.
 */
package com.main.disk.music.event;

public class MusicEmptyEvent {
}
