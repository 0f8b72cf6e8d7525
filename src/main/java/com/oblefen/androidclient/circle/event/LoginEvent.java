package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus after the user has signed in.
 */
public class LoginEvent {
}
