package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus to scroll a post page to its reply list.
 */
public class LocateReplyListEvent {
}
