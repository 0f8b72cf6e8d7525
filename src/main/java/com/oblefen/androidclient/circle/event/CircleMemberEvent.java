package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus for changes of the circle's member.
 */
public class CircleMemberEvent {
}
