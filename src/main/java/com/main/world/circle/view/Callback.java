/*
 * General callback interface with one no-argument method, run, returning nothing.
 */
package com.main.world.circle.view;

public interface Callback {
    void run();
}
