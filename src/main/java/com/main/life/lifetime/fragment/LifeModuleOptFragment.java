/*
 * Shows the lifetime tabs in a vertical RecyclerView with one tab marked selected, the starting
 * position coming from the fragment arguments. newInstance stores the position under
 * "life_more_position", and onActivityCreated reads it back, builds the list with its adapter and
 * divider, and then fills the adapter with the tabs. initRecyclerView must run before loadTabs,
 * because loadTabs writes into mLifeTabAdapter. Views are fetched through a per-fragment id cache
 * that onDestroyView empties, and a tap on a tab is handled by TabSelectListener.
 */
package com.main.life.lifetime.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.view.DividerItemDecoration;
import com.main.life.lifetime.adapter.LifeMoreAdapter;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.main.life.lifetime.model.LifetimeTabList;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.ViewIds;

import java.util.HashMap;

public final class LifeModuleOptFragment extends LifeBaseFragment {
    /** A fragment opened with the tab at position preselected. */
    public static LifeModuleOptFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("life_more_position", position);
        LifeModuleOptFragment fragment = new LifeModuleOptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps Integer view ids to views found under getView(); it is created lazily and keeps its
     * entries until clearViewCache.
     */
    private HashMap viewCache;
    private LifeMoreAdapter mLifeTabAdapter;
    private int morePosition;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt yields 0 when the key is absent, so the first tab is then selected.
        this.morePosition = getArguments().getInt("life_more_position");
        this.initRecyclerView();
        loadTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public int getLayoutResource() {
        return (R.layout.life_fragment_module_more_opt);
    }

    private final void loadTabs() {
        LifetimeTabList tabList = new LifetimeTabList(getActivity());
        // Clamps the stored position into the tab list's range: with 4 tabs, -2 becomes 0 and 7
        // becomes 3.
        if (morePosition < 0) morePosition = 0;
        else if (morePosition >= tabList.getTabs().size())
            morePosition = tabList.getTabs().size() - 1;
        ((LifetimeMenuModel) tabList.getTabs().get(morePosition)).setSelected(true);
        // The adapter receives the whole list, with the clamped tab already flagged as selected.
        this.mLifeTabAdapter.setItems(tabList.getTabs());
    }

    private final void initRecyclerView() {
        this.mLifeTabAdapter = new LifeMoreAdapter(getActivity(), false);
        mLifeTabAdapter.setItemClickListener(new TabSelectListener(this));
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewLife)).setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.life_shape_divider_drawable);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                1, divider);
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewLife)).addItemDecoration(dividerItemDecoration);
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewLife)).setAdapter(mLifeTabAdapter);
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null counts as a miss, so an id that was not found earlier is searched for
        // again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            // Before the view is created, or after it is destroyed, there is nothing to search, so
            // null is returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            // Emptying the cache here keeps a later view hierarchy from being served views from
            // the destroyed one.
            this.viewCache.clear();
        }

    }
}
