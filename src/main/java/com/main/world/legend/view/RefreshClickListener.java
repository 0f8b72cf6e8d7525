/*
 * A single no-argument callback for a refresh click.
 */
package com.main.world.legend.view;

public interface RefreshClickListener {
    void onRefreshClick();
}
