package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus to reload the circle's post list.
 */
public class ReloadEvent2 {
}
