package com.main.world.legend.event;

/**
 * Asks the home screen to show the topic feed; its type alone is the signal.
 */
public class HomeTopicEvent {
}
