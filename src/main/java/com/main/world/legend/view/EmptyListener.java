/*
 * Marker interface with no methods, stored by LegendJsBridge.setEmptyListener.
 */
package com.main.world.legend.view;

public interface EmptyListener {

}
