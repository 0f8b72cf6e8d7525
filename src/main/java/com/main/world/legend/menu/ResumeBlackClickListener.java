/*
 * One-method callback with no arguments or result, invoked as onResumeBlackClick.
 */
package com.main.world.legend.menu;

public interface ResumeBlackClickListener {
	void onResumeBlackClick();
}
