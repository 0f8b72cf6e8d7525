/*
 * ButterKnife view binding: the constructor looks up four views in source by id and assigns them
 * to the target's fields, failing with the quoted field name if a view is missing or of the wrong
 * type. unbind nulls those fields and drops the target.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class SearchCircleTopicFragment_ViewBinding<T extends SearchCircleTopicFragment> implements Unbinder {
    protected T target;

    public SearchCircleTopicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.emptyView = null;
        target.emptyTextView = null;

        this.target = null;
    }
}
