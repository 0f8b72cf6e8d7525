/*
 * Fieldless event type; receivers match on its class.
 */
package com.main.world.circle.event;

public class DoneEvent {
}
