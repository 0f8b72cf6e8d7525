package com.main.world.message.event;

/**
 * Tells whether the network is connected again or was lost.
 */
public class NetworkStateEvent {

    private final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
