/*
 * Builds arguments for HomePostShowMapFragment, storing the preselected place Bundle under
 * "key_location_model" next to the base arguments.
 */
package com.main.common.component.map.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.map.base.FragmentMapBuilder;

public class HomePostShowMapFragmentBuilder extends FragmentMapBuilder {
    private Bundle model;

    public HomePostShowMapFragmentBuilder(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The model may be null, and the fragment then shows no preselected point.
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
