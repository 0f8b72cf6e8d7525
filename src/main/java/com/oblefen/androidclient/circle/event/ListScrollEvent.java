package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus to scroll the circle lists back to their top.
 */
public class ListScrollEvent {
}
