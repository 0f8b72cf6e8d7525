/*
 * Binds and clears the four @BindView fields of SearchCircleFragment. The constructor looks up
 * each id in the source view and assigns it, and Butter Knife's findRequired helpers fail if a
 * view is missing or has the wrong type. unbind nulls those fields once.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class SearchCircleFragment_ViewBinding<T extends SearchCircleFragment> implements Unbinder {
    protected T target;

    public SearchCircleFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.emptyView = null;
        target.emptyTextView = null;

        // Clearing target is what makes any later unbind call fail.
        this.target = null;
    }
}
