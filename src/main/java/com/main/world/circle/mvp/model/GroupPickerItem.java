/*
 * Adds nothing to its wheel-view library parent class.
 */
package com.main.world.circle.mvp.model;

public class GroupPickerItem extends androidwheelview.dusunboy.github.com.library.data.a_2 {
}
