package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when friends have been added to a circle.
 */
public class FriendsAddedEvent {
}
