/*
 * Event class with no fields or methods; only its type is meaningful.
 */
package com.main.disk.photo.event;

public class PlaceholderEvent {

}
