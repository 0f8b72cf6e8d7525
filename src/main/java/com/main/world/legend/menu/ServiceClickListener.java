/*
 * One-method callback with no arguments or result, invoked as onService.
 */
package com.main.world.legend.menu;

public interface ServiceClickListener {
    void onService();
}
