/*
 * Callback for an index item tap by position and for an outside-tap cancel.
 */
package com.main.world.circle.fragment;

public interface IndexItemClickListener {
    void onItemClickListener(int position);
    void onOutSideClickCancel();
}
