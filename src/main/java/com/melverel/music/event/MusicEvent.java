package com.melverel.music.event;

/**
 * Posted when the user allows music on mobile data; the player service resumes playback on it.
 */
public class MusicEvent {
}
