/*
 * Empty event type with no fields or methods, so it carries no data.
 */
package com.main.life.note.event;

public class PlaceholderEvent {
}
