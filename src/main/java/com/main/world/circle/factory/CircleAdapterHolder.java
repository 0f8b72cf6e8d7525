/*
 * Holds one swappable CircleAdapterFactory and returns whatever adapter it supplies; setFactory
 * must run before getAdapter, or the null factory field throws NullPointerException.
 */
package com.main.world.circle.factory;

import com.main.world.circle.adapter.CirclePostBaseAdapter;

public class CircleAdapterHolder {
    private CircleAdapterFactory factory;

    public void setFactory(CircleAdapterFactory factory) {
        this.factory = factory;
    }

    public CirclePostBaseAdapter getAdapter() {
        return factory.getAdapter();
    }
}
