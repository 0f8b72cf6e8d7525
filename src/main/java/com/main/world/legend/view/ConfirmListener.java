package com.main.world.legend.view;

/**
 * Start and stop callbacks, both without arguments.
 */
public interface ConfirmListener {
    void start();

    void stop();
}
