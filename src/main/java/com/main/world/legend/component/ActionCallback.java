/*
 * Callback interface whose single parameterless onAction method signals an action.
 */
package com.main.world.legend.component;

public interface ActionCallback {
    void onAction();
}
