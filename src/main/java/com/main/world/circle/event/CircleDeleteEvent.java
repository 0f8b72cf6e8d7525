/*
 * Empty marker event: subscribers get no data, only its type.
 */
package com.main.world.circle.event;

public class CircleDeleteEvent {
}
