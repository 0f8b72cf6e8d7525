/*
 * Wires NewsCollectFragment to its layout with required lookups, which throw if an id is missing
 * or the view has the wrong type. The floating action button is looked up once and serves as both
 * a field and the debounced click source for addNews. unbind nulls the fields, detaches the
 * listener and clears the target last, so a second call throws.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NewsCollectFragment_ViewBinding<T extends NewsCollectFragment> implements Unbinder {
    protected T target;

    /**
     * The same view as floatingActionButton, kept here so unbind can detach its listener after the
     * field is nulled.
     */
    private View addButtonView;

    public NewsCollectFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");

        View view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'floatingActionButton' and method 'addNews'");
        // castView checks the view already found against FloatingActionButton, so one lookup
        // serves both the field and the click binding.
        target.floatingActionButton = Utils.castView(view, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
        addButtonView = view;
        addButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNews();
            }
        });
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.mRefreshLayout = null;
        target.emptyView = null;
        target.floatingActionButton = null;
        target.autoScrollBackLayout = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;

        this.target = null;
    }
}
