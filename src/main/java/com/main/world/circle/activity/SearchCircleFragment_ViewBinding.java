/*
 * Looks up the search fragment's four views in a source view by id, casts them, stores them in its
 * fields, and clears them again on unbind. The fragment's fields must not be private, because this
 * class assigns them directly. Each lookup is required, so a missing id fails during binding
 * instead of leaving a null field.
 */
package com.main.world.circle.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SearchCircleFragment_ViewBinding implements Unbinder {
    private SearchCircleFragment target;

    @UiThread
    public SearchCircleFragment_ViewBinding(SearchCircleFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException naming the field when the id
        // is absent from the source view.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCircleFragment target = this.target;
        // A second unbind call throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.emptyView = null;
        target.emptyTextView = null;
    }
}
