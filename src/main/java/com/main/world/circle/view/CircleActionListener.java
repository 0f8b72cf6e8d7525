/*
 * Callback interface with four separate actions, numbered first through fourth.
 */
package com.main.world.circle.view;

public interface CircleActionListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();
}
