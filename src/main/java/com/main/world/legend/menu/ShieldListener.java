/*
 * One-method callback with no arguments or result, invoked as onShield.
 */
package com.main.world.legend.menu;

public interface ShieldListener {
	void onShield();
}
