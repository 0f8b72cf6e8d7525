/*
 * Fieldless event whose explicit constructor does nothing beyond creating the instance.
 */
package com.main.world.circle.event;

public class ShowLoadingEvent {

    public ShowLoadingEvent() {
    }
}
