/*
 * Shows shared files in a ListView, with pull-to-refresh switched off and a scroll-back layout
 * handling scroll-to-top. initView builds an empty item list and hands it to a ShareFileAdapter
 * with checkable and show-operation both turned off, and initData adds nothing to that list.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.main.common.component.ui.BaseFragment;
import com.main.disk.file.file.adapter.ShareFileAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ShareFileItem;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

public class ShareFileFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;


    private ShareFileAdapter adapter;
    /**
     * Starts empty when initView creates it and is passed to the adapter at construction.
     */
    private ArrayList<ShareFileItem> items;

    @Override
    protected void onScrollToTop() {
        scrollBackLayout.scrollBack();
    }

    @Override
    protected void setupViews() {
        pullToRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        items = new ArrayList<>();
        adapter = new ShareFileAdapter(getActivity(), items, null);
        // Both flags are set before the adapter is attached on the next step, so the ListView
        // never receives it with its default settings.
        adapter.setCheckable(false);
        adapter.setShowOperation(false);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_file;
    }


}
