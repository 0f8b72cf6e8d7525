package com.main.world.legend.data;

import android.content.Context;

/**
 * The legend home's data source; its requests run on the given context.
 */
public class LegendDataSource {

    private final Context context;

    public LegendDataSource(Context context) {
        this.context = context;
    }
}
