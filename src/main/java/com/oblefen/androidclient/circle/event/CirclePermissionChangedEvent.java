package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a member's permissions have changed.
 */
public class CirclePermissionChangedEvent {
}
