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

/**
 * Looks up each field's view by id. A missing view or one of the wrong type throws, and the
 * message names the field.
 */
public class SearchCircleTopicFragment_ViewBinding implements Unbinder {
    private SearchCircleTopicFragment target;

    @UiThread
    public SearchCircleTopicFragment_ViewBinding(SearchCircleTopicFragment target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCircleTopicFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the target and nulls its view fields so neither object keeps the other's views.
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.emptyView = null;
        target.emptyTextView = null;
    }
}
