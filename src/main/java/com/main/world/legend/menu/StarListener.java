/*
 * One-method callback with no arguments or result, invoked as onStar.
 */
package com.main.world.legend.menu;

public interface StarListener {

    void onStar();
}
