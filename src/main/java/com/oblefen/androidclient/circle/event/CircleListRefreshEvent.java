package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the circle list has been refreshed.
 */
public class CircleListRefreshEvent {
}
