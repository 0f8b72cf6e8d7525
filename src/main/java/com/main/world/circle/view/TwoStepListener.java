/*
 * Listener with two callbacks, one for each step of a two-step action.
 */
package com.main.world.circle.view;

public interface TwoStepListener {
    void onFirstStep();

    void onSecondStep();
}
