package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a favorite has been cancelled elsewhere.
 */
public class FavorCancelEvent {
}
