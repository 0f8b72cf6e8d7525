/*
 * One-method callback with no arguments or result, invoked as onResumeEditClick.
 */
package com.main.world.legend.menu;

public interface ResumeEditClickListener {
	void onResumeEditClick();
}
