/*
 * Empty marker interface; CircleWorkAdapter accepts an instance through setListener.
 */
package com.main.world.circle.adapter;

public interface ItemListener {
}
