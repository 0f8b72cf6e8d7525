/*
 * Binds SearchFragment's annotated fields and click methods to the views of its inflated layout
 * and later undoes the binding. The constructor looks up the required views, and ButterKnife's
 * Utils throws if one is missing or has the wrong type. It also attaches debounced click listeners
 * that call the fragment's onClick and clickSearch. unbind nulls the fields and removes the
 * listeners, and a second call throws.
 */
package com.oblefen.androidclient.search.fragment;

import androidx.appcompat.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.component.search.view.TagGroup;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listener it set.
     */
    private View contentView;
    /**
     * Stays null when the layout has no cf_search view, and unbind checks for that.
     */
    private View searchView;

    public SearchFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the content field and the onClick handler; the description string
        // only appears in the error raised when the id is absent.
        target.content = Utils.castView(view = Utils.findRequiredView(source, android.R.id.content, "field 'content' and method 'onClick'"), android.R.id.content, "field 'content'", RelativeLayout.class);
        contentView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so onClick cannot finish the activity twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ViewStubCompat.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
        target.history_list_view = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'history_list_view'", TagGroup.class);
        target.tv_clear_history = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tv_clear_history'", ImageView.class);
        // A plain findViewById, not a required lookup, because the click method is marked
        // @Optional.
        view = source.findViewById(R.id.cf_search);
        if (view != null) {
            searchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickSearch();
                }
            });
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: it is nulled at the end, so calling unbind again
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content = null;
        target.empty = null;
        target.tip = null;
        target.history_list_view = null;
        target.tv_clear_history = null;

        // Removing the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        contentView.setOnClickListener(null);
        contentView = null;
        if (searchView != null) {
            searchView.setOnClickListener(null);
            searchView = null;
        }

        this.target = null;
    }
}
