package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the members of a circle have changed.
 */
public class CircleMemberChangedEvent2 {
}
