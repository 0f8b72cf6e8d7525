/*
 * One-method callback with no arguments or result, invoked as onSetStatus.
 */
package com.main.world.legend.menu;

public interface SetStatusListener {
	void onSetStatus();
}
