/*
 * One-method callback with no arguments or result, invoked as onClickVisitHome.
 */
package com.main.world.legend.menu;

public interface VisitHomeListener {
	void onClickVisitHome();
}
