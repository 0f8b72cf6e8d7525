/*
 * Callback that reports a confirm click for the item at a position.
 */
package com.main.world.circle.fragment;

public interface ConfirmClickListener {
    void onConfirmClick(int position);
}
