/*
 * Empty marker interface with no members of its own.
 */
package com.main.world.legend.ui;

public interface LegendCallback {
}
