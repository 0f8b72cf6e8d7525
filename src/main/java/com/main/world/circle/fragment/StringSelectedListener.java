/*
 * Callback that receives the String that was selected.
 */
package com.main.world.circle.fragment;

public interface StringSelectedListener {
    void onStringSelected(String str);
}
