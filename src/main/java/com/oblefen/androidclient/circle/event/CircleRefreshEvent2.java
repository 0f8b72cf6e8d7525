package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a circle's info is to be reloaded.
 */
public class CircleRefreshEvent2 {
}
