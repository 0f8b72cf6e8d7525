package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a reply has been inserted into a post.
 */
public class ReplyInsertedEvent {
}
