package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a circle renewal has been paid.
 */
public class CircleRenewalSuccessEvent {
}
