/*
 * Builder that stores a Bundle through setModel and, in configureIntent, adds it to the intent
 * prepared by ActivityMapBuilder under the extra key "key_location_model".
 */
package com.main.common.component.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.map.base.ActivityMapBuilder;

public class MapBundleIntentBuilder extends ActivityMapBuilder {

    private Bundle model;

    public MapBundleIntentBuilder(Context context) {
        super(context);
    }

    /**
     * Returns the base type, so a call chain that continues after setModel can only reach
     * ActivityMapBuilder methods.
     */
    public ActivityMapBuilder setModel(Bundle model) {
        this.model = model;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
        intent.putExtra("key_location_model", model);
    }
}
