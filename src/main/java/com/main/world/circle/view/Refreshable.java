/*
 * Interface for anything that can reload its content through one refresh call.
 */
package com.main.world.circle.view;

public interface Refreshable {

    void refresh();
}
