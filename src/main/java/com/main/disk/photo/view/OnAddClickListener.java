/*
 * Marker interface with no methods; implementing it adds no callbacks.
 */
package com.main.disk.photo.view;

public interface OnAddClickListener {
}
