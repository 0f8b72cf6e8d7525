/*
 * Callback for a right-button click, given the sfid string.
 */
package com.main.world.circle.activity;

public interface RightBtnClickListener {
    void onRightBtnClick(String sfid);
}
