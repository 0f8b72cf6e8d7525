/*
 * SearchFragment variant that uses RecordAdapter and its own layout, and adds no spacing between
 * items. A tap on a row's clear icon starts a keyword search task for this fragment's module. The
 * text-tap handling that initViews sets up is still inherited.
 */
package com.main.common.component.search.fragment;

import android.os.Bundle;

import com.main.common.component.search.adapter.RecordAdapter;
import com.main.common.component.search.adapter.RecordItemListener;
import com.main.common.component.search.model.SearchHistoryModel;
import com.oblefen.androidclient.R;

public class RecordSearchFragment extends SearchFragment {

    public static RecordSearchFragment newRecordInstance(int module) {
        return newRecordInstance(module, false);
    }

    public static RecordSearchFragment newRecordInstance(int module, boolean searchTag) {
        RecordSearchFragment fragment = new RecordSearchFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        args.putBoolean("search_tag", searchTag);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void createAdapter() {
        // createAdapter runs inside initViews before the inherited text listener is set, so rows
        // get both handlers.
        adapter = new RecordAdapter(getActivity());
        ((RecordAdapter) adapter).setRecordListener((RecordItemListener) item -> onHistoryItemClick(item));
        mRecyclerView.setNestedScrollingEnabled(false);
    }


    private void onHistoryItemClick(SearchHistoryModel item) {
        // taskStarter is assigned in onActivityCreated only after initViews, so it can still be
        // null here.
        if(taskStarter == null) return;

        taskStarter.searchKeyword(module, item.getKeyword());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.record_search_fragment_of_layout_new;
    }

    @Override
    public void setupItemDecoration() {

    }
}
