/*
 * Builds one CircleQiushiAdapter from the given Activity in the constructor. Every getAdapter call
 * then returns that same instance rather than creating a new adapter.
 */
package com.main.world.circle.factory;

import android.app.Activity;

import com.main.world.circle.adapter.CirclePostBaseAdapter;
import com.main.world.circle.adapter.CircleQiushiAdapter;

public class QiushiAdapterFactory implements CircleAdapterFactory {
    private CirclePostBaseAdapter adapter;

    public QiushiAdapterFactory(Activity activity) {
        adapter = new CircleQiushiAdapter(activity);
    }

    @Override
    public CirclePostBaseAdapter getAdapter() {
        return adapter;
    }
}
