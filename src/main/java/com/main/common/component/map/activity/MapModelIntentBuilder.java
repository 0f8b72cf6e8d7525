/*
 * Holds a Bundle set through setModel and, in configureIntent, puts it into the base builder's
 * intent as the "key_location_model" extra.
 */
package com.main.common.component.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.map.base.ActivityMapBuilder;

public class MapModelIntentBuilder extends ActivityMapBuilder {

    private Bundle model;

    public MapModelIntentBuilder(Context context) {
        super(context);
    }

    /**
     * Returns ActivityMapBuilder, so any further chained calls see only the base type.
     */
    public ActivityMapBuilder setModel(Bundle model) {
        this.model = model;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // An unset model is put as a null Bundle under the same key.
        intent.putExtra("key_location_model", model);
    }
}
