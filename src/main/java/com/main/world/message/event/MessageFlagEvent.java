package com.main.world.message.event;

/**
 * Posted when message flags changed; the user search list listens for it.
 */
public class MessageFlagEvent {
}
