/*
 * Contract for handing out a CirclePostBaseAdapter, implemented by the adapter factories.
 */
package com.main.world.circle.factory;

import com.main.world.circle.adapter.CirclePostBaseAdapter;

public interface CircleAdapterFactory {
    CirclePostBaseAdapter getAdapter();
}
