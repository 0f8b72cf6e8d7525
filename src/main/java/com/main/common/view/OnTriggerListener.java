/*
 * Single no-argument callback; SecurityInputConnection fires it on each delete key press.
 */
package com.main.common.view;

public interface OnTriggerListener {
	void onTrigger();
}
