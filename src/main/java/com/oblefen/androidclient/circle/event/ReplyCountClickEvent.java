package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the reply count of a post is clicked.
 */
public class ReplyCountClickEvent {
}
