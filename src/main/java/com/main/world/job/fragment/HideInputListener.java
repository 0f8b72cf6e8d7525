/*
 * Single no-argument callback, fired through onHideInput.
 */
package com.main.world.job.fragment;

public interface HideInputListener {
    void onHideInput();
}
