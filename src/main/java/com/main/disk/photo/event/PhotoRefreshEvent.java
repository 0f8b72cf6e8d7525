package com.main.disk.photo.event;

/**
 * Tells the home screen to refresh its photo red dot; only the type carries meaning.
 */
public class PhotoRefreshEvent {

}
