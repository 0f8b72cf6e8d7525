/*
 * One-method callback with no arguments or result, invoked as onResumeRemarkClick.
 */
package com.main.world.legend.menu;

public interface ResumeRemarkClickListener {
    void onResumeRemarkClick();
}
