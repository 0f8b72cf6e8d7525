/*
 * Empty marker event with no fields, so its type is the whole message.
 */
package com.main.world.circle.event;

public class NoticeChangedEvent {
}
