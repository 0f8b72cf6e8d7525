package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the circle is to be reloaded.
 */
public class CircleReloadEvent {
}
