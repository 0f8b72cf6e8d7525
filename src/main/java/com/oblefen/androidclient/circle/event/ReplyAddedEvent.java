package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a reply has been added to a post.
 */
public class ReplyAddedEvent {
}
