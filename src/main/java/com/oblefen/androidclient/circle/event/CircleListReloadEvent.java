package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the circle list is reloaded.
 */
public class CircleListReloadEvent {
}
