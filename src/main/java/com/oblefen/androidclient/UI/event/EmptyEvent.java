/*
 * Event with no fields; its type alone is the signal subscribers receive.
 */
package com.oblefen.androidclient.UI.event;

public class EmptyEvent {
}
