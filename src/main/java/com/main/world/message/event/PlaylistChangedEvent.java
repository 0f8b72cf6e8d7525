package com.main.world.message.event;

/**
 * Posted by the music play screen as it closes from its add-to-album action when no other album
 * stands.
 */
public class PlaylistChangedEvent {
}
