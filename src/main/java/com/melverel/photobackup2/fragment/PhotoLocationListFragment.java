/*
 * Shows the user's backed-up photos grouped by location as a two-column grid. onActivityCreated
 * sets up the grid, adapter and pull-to-refresh, and registers with the event bus; onDestroy
 * unregisters. Every reload goes through refreshData, which asks the inherited presenter to load.
 * The presenter answers through showLocations from PhotoLocationView, which stops the spinner,
 * fills the adapter or shows a toast, and toggles the empty view. Backup-started and cache events
 * also call refreshData, and tapping a cell opens the detail screen for that address.
 */
package com.melverel.photobackup2.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.photobackup2.activity.PhotoLocationDetailActivity;
import com.melverel.photobackup2.adpter.PhotoAddressAdapter;
import com.melverel.photobackup2.b.BackupCacheManager;
import com.melverel.photobackup2.b.BackupStartedEvent;
import com.melverel.photobackup2.d.LocationListResult;
import com.melverel.photobackup2.d.PhotoAddress;
import com.melverel.photobackup2.e.a.PhotoLocationPresenter;
import com.melverel.photobackup2.e.b.PhotoLocationView;
import com.melverel.photobackup2.view.GridSpaceItemDecoration;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.List;

public class PhotoLocationListFragment extends PhotoBaseFragment implements PhotoAddressAdapter.OnAddressClickListener, PhotoLocationView {

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.root_layout)
    RelativeLayout root_layout;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;


    /**
     * Created in onActivityCreated; showLocations assumes it already exists when results arrive.
     */
    private PhotoAddressAdapter adapter;

    public static PhotoLocationListFragment newInstance() {
        return new PhotoLocationListFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Half the spacing dimension goes into both decoration arguments. For example, 10 px gives
        // 5 and 5, and integer division drops an odd remainder, so 9 px gives 4 and 4.
        int margin = getResources().getDimensionPixelSize(R.dimen.image_location_sets_space);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(margin / 2, margin / 2));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new PhotoAddressAdapter(getActivity());
        adapter.setOnAddressClickListener(this);
        recyclerView.setAdapter(adapter);

        // The spinner is shown before the pull handler is attached, and it stays until
        // showLocations turns it off.
        PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshData();

            }
        });

        autoScrollBackLayout.setup();

        // Registration here is paired with unregister in onDestroy, so events reach this fragment
        // only between those two callbacks.
        EventBusHelper.register(this);
    }

    /**
     * presenter is inherited and cast to PhotoLocationPresenter. While it is null, a refresh
     * request is silently dropped and the spinner keeps running.
     */
    private void refreshData() {
        if (presenter != null) {
            ((PhotoLocationPresenter) presenter).loadLocations();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_address;
    }


    @Override
    public void showLocations(final LocationListResult addressFulls) {

        // The bound views are nulled when the binding is cleared, so a result that arrives after
        // the view is torn down is ignored.
        if (mSwipeRefreshLayout == null || root_layout == null) {
            return;
        }
        PtrRefreshUtils.setRefreshing(false, mSwipeRefreshLayout);
        List<PhotoAddress> list = addressFulls.getList();
        if (addressFulls.isSuccess()) {
            adapter.setAddresses(list);
        } else {
            ToastUtils.show(getActivity(), addressFulls.getMessage());
        }

        // The empty check uses the returned list whether or not the load succeeded. A failed
        // result with an empty list therefore shows the no-data view, while the adapter keeps its
        // previous items.
        if (list.size() <= 0) {
            showEmptyView(root_layout, R.string.photo_no_data, 0);
        } else {
            hideEmptyView(root_layout);
        }

    }

    @Override
    public Context getPresenterContext() {

        return getActivity();
    }


    @Override
    public void onClick(PhotoAddress address) {
        PhotoLocationDetailActivity.launch(getActivity(), address.getAddress());
    }

    /**
     * This event is only acted on when a network is available. Without one, the reload is skipped
     * instead of firing a request that cannot complete.
     */
    public void onEventMainThread(BackupStartedEvent event) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshData();
        }

    }

    public void onEventMainThread(BackupCacheManager backupCache) {

        if (backupCache != null) {

            refreshData();
        }

    }


    @Override
    public void onDestroy() {

        // Unregistering before super.onDestroy stops events from arriving during teardown.
        EventBusHelper.unregister(this);

        super.onDestroy();
    }


}
