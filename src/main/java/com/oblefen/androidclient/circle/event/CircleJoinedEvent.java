package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the user has joined a circle.
 */
public class CircleJoinedEvent {
}
