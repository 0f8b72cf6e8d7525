/*
 * Builds arguments for CommonShowMapFragment, adding the preselected place Bundle under the key
 * that fragment reads.
 */
package com.main.common.component.map.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.map.base.FragmentMapBuilder;

public class CommonShowMapFragmentBuilder extends FragmentMapBuilder {
    private Bundle model;

    public CommonShowMapFragmentBuilder(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Returns the base builder type, so any chained calls after this one reach only base-builder
     * methods.
     */
    public FragmentMapBuilder withModel(Bundle model) {
        this.model = model;
        return this;
    }

    @Override
    protected void putArguments(Bundle args) {
        super.putArguments(args);
        args.putParcelable("key_location_model", model);
    }
}
