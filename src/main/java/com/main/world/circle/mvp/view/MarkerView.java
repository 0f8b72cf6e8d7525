/*
 * Empty interface with no methods, so implementers provide nothing.
 */
package com.main.world.circle.mvp.view;

public interface MarkerView {

}
