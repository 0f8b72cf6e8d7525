/*
 * Builds one CircleSecretAdapter from the given Activity in the constructor. Every getAdapter call
 * then returns that same instance rather than creating a new adapter.
 */
package com.main.world.circle.factory;

import android.app.Activity;

import com.main.world.circle.adapter.CirclePostBaseAdapter;
import com.main.world.circle.adapter.CircleSecretAdapter;

public class SecretAdapterFactory implements CircleAdapterFactory {
    private CirclePostBaseAdapter adapter;

    public SecretAdapterFactory(Activity activity) {
        adapter = new CircleSecretAdapter(activity);
    }

    @Override
    public CirclePostBaseAdapter getAdapter() {
        return adapter;
    }
}
