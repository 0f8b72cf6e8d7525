/*
 * Decides from event coordinates whether a click is accepted, true meaning accept.
 */
package com.main.world.legend.view;

public interface ClickFilter {
    boolean accept(int eventX, int eventY);
}
