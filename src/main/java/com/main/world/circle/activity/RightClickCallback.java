/*
 * Callback for a right-side click, handed the sfid string.
 */
package com.main.world.circle.activity;

public interface RightClickCallback {
    public void onRightClickCallback(String sfid);
}
