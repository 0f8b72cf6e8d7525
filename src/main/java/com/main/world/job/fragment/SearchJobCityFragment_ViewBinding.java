/*
 * Connects SearchJobCityFragment's two annotated view fields to the views in its layout, and
 * clears them again on unbind.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SearchJobCityFragment_ViewBinding implements Unbinder {
    private SearchJobCityFragment target;

    @UiThread
    public SearchJobCityFragment_ViewBinding(SearchJobCityFragment target, View source) {
        this.target = target;

        // The description string goes into the error ButterKnife raises when the view id is absent
        // from the layout.
        target.findJobSearchListView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearchListView, "field 'findJobSearchListView'", ListView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchJobCityFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.findJobSearchListView = null;
        target.emptyTv = null;
    }
}
