/*
 * Listener interface with a single no-argument callback for a delete action.
 */
package com.main.world.circle.view;

public interface DeleteListener {
       void onDelete();
}
