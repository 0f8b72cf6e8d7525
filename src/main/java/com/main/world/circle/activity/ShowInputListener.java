/*
 * Argument-free callback asked to show an input.
 */
package com.main.world.circle.activity;

public interface ShowInputListener {
    void showInput();
}
