/*
 * Fieldless event type; receivers react to its class.
 */
package com.main.world.circle.event;

public class OpenEvent {
}
