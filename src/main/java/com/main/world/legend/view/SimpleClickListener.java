/*
 * A single no-argument click callback with no data attached.
 */
package com.main.world.legend.view;

public interface SimpleClickListener {
    void onClick();
}
