/*
 * A single callback carrying a boolean visibility flag for an editor menu.
 */
package com.main.world.legend.view;

public interface EditorMenuListener {
    void onEditorMenuVisible(boolean visible);
}
