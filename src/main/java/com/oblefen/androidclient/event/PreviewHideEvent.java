package com.oblefen.androidclient.event;

/**
 * Posted when the shot preview is to be hidden.
 */
public class PreviewHideEvent {
}
