package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a member's card is to be refreshed.
 */
public class CircleMemberRefreshEvent {
}
