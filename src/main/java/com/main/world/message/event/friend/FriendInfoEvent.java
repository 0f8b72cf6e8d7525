package com.main.world.message.event.friend;

/**
 * Marker event with no fields; posted when a friend's profile changed, subscribers react to its
 * type alone.
 */
public class FriendInfoEvent {
}
