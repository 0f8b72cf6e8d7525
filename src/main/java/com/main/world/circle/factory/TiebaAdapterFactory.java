/*
 * Builds one CircleTiebaAdapter from the given Activity in the constructor. Every getAdapter call
 * then returns that same instance rather than creating a new adapter.
 */
package com.main.world.circle.factory;

import android.app.Activity;

import com.main.world.circle.adapter.CirclePostBaseAdapter;
import com.main.world.circle.adapter.CircleTiebaAdapter;

public class TiebaAdapterFactory implements CircleAdapterFactory {
    private CirclePostBaseAdapter adapter;

    public TiebaAdapterFactory(Activity activity) {
        adapter = new CircleTiebaAdapter(activity);
    }

    @Override
    public CirclePostBaseAdapter getAdapter() {
        return adapter;
    }
}
