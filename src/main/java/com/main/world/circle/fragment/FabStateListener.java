/*
 * Callback that reports the open state through its isOpen flag.
 */
package com.main.world.circle.fragment;

public interface FabStateListener {
    void onFabOpen(boolean isOpen);
}
