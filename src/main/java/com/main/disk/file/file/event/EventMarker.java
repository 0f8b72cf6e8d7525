/*
 * Empty marker class with no fields or behavior.
 */
package com.main.disk.file.file.event;

public class EventMarker {
}
