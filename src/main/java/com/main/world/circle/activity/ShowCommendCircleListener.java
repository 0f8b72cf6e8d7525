/*
 * Argument-free callback asked to show commended circles.
 */
package com.main.world.circle.activity;

public interface ShowCommendCircleListener {
    void showCommendCircle();
}
