package com.oblefen.androidclient.UI.event;

/**
 * Posted through the default EventBus once the main screen has been created.
 */
public class MainCreatedEvent {
}
