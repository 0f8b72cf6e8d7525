/*
 * Fieldless event type; subscribers react to its class.
 */
package com.main.world.circle.event;

public class RefreshEvent {
}
