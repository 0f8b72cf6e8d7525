/*
 * Callback interface that receives the position of a clicked button.
 */
package com.main.world.circle.fragment;

public interface ButtonClickCallback {
    void onButtonClick(int position);
}
