/*
 * Shows photo summaries grouped by location in a two-column grid. Pull-to-refresh and two EventBus
 * events ask the presenter to load again. The presenter reports back through
 * getLocationPhotoFinish. That method fills the adapter, shows or hides the empty view, or shows a
 * toast with the error message. Tapping a summary opens the detail screen for its location.
 */
package com.main.disk.photo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.activity.PhotoLocationDetailActivity;
import com.main.disk.photo.adpter.OnPhotoClickListener2;
import com.main.disk.photo.adpter.PhotoAddressAdapter;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.event.RefreshListEvent;
import com.main.disk.photo.model.LocationPhotoResult;
import com.main.disk.photo.model.PhotoSummary;
import com.main.disk.photo.backup.LocationPhotoPresenter;
import com.main.disk.photo.callback2.LocationPhotoView;
import com.main.disk.photo.view.SpaceItemLocationDecoration;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.List;

public class PhotoLocationListFragment extends PhotoBaseFragment implements OnPhotoClickListener2, LocationPhotoView {
    private PhotoAddressAdapter addressAdapter;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;

    public PhotoLocationListFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Half of the spacing dimension is passed as both decoration arguments.
        int dimen = getResources().getDimensionPixelSize(R.dimen.image_location_sets_space);
        recyclerView.addItemDecoration(new SpaceItemLocationDecoration(dimen / 2,dimen/ 2));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        addressAdapter = new PhotoAddressAdapter(getActivity());
        addressAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(addressAdapter);
        // The refresh indicator is shown at once. getLocationPhotoFinish turns it off again.
        PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadLocationPhotos();
            }
        });
        autoScrollBackLayout.init();
        // Registration here is matched by unregisterIfRegistered in onDestroy. Without that, the
        // EventBus would keep delivering events to a destroyed fragment.
        EventBusUtils.registerIfAbsent(this);
    }

    /**
     * Does nothing while no presenter exists. The cast holds because createPhotoPresenter is
     * declared to return LocationPhotoPresenter.
     */
    final void loadLocationPhotos() {
        if (presenter != null) {
            ((LocationPhotoPresenter) presenter).loadLocationPhotos();
        }
    }

    /**
     * Returns early when the bound views are already null, as after the views have been unbound.
     */
    @Override
    public void getLocationPhotoFinish(LocationPhotoResult result) {
        if (mSwipeRefreshLayout == null || root_layout == null) {
            return;
        }
        PtrRefreshUtils.setRefreshing(false, mSwipeRefreshLayout);
        List<PhotoSummary> summaries = result.getList();
        // On success the adapter always gets the new list. An empty list, for example 0 summaries,
        // adds the photo_no_data empty view with the default image, because the image argument is
        // 0. A list with one or more items removes it. On failure the old list stays and only a
        // toast is shown.
        if (result.isState()) {
            addressAdapter.setPhotos(summaries);
            if (summaries.size() > 0) {
                hideEmptyView(root_layout);
            } else {
                showEmptyViewRes(root_layout, R.string.photo_no_data, 0);
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_fragment_address;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onClick(PhotoSummary photo) {
        PhotoLocationDetailActivity.launch(getActivity(), photo.getLocation());
    }

    /**
     * Reloads only while a network is available; otherwise the event is ignored.
     */
    public void onEventMainThread(FlagEvent event) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadLocationPhotos();
        }
    }

    /**
     * Reloads for any non-null event.
     */
    public void onEventMainThread(RefreshListEvent event) {
        if (event != null) {
            loadLocationPhotos();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }
}
