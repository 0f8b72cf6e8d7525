/*
 * Shows a paged movie grid with pull-to-refresh and acts as the MovieViewHost for a
 * MovieListControllerImpl, which receives clicks, long clicks, scroll-state changes, selection
 * changes, refreshes and loader messages. The fragment holds the paging state (page, the loading
 * flag, pageSize 18) and the current filter values. Its load methods pass these to a
 * MovieDeleteTask, whose results return through MovieGridHandler to the controller. type should be
 * set before onActivityCreated. It decides the path reloadByType takes, whether long clicks are
 * enabled and whether a MovieUpdateEvent refreshes the grid. Filter values arrive as a
 * MovieFilterEvent on EventBus.
 */
package com.oblefen.androidclient.moviestore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.h.FileDeletedEvent;
import com.oblefen.androidclient.h.MovieFilterEvent;
import com.oblefen.androidclient.h.MovieUpdateEvent;
import com.oblefen.androidclient.moviestore.a.MovieViewHost;
import com.oblefen.androidclient.moviestore.b.MovieListController;
import com.oblefen.androidclient.moviestore.b.MovieListControllerImpl;
import com.oblefen.androidclient.moviestore.c.BaseMovieAdapter;
import com.oblefen.androidclient.moviestore.e.MovieDeleteTask;
import com.oblefen.androidclient.moviestore.f.SelectableMovie;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.view.LoadingImageView;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class MovieGridViewFragment extends Fragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MovieViewHost,
        BaseMovieAdapter.SelectionCallback<SelectableMovie> {

    @BindView(R.id.pull_refresh_grid)
    GridView mGridView;
    /**
     * Footer, empty and error views are built in initViews and reach the controller through the
     * getters below.
     */
    private View emptyView;
    private View errorView;
    private View footView;
    private ProgressBar footProgress;
    private TextView footText;
    private SwipeRefreshLayout refreshLayout;

    private BaseMovieAdapter<?> adapter;

    private ViewGroup rootLayout;
    private int type;
    private MovieDeleteTask loader;
    private MovieListController listController;
    /**
     * Created during field initialisation, so it exists when onActivityCreated hands it to the
     * loader.
     */
    private Handler handler = new MovieGridHandler(this);

    /**
     * Paging state that the controller reads and writes through the host methods; page starts at 0
     * and goes back to 0 on a filter change or a file deletion.
     */
    public boolean loading = false;
    public int page = 0;
    /**
     * Number of items requested per page.
     */
    public final int pageSize = 18;

    /**
     * Current filter values, all 0 or "0" until the first MovieFilterEvent arrives.
     */
    private int typeId = 0;
    private int regionId = 0;
    private int genreId = 0;
    private String sortKey = "0";
    private int areaId = 0;
    private int yearId = 0;
    /**
     * Grid position saved when a FileDeletedEvent arrives; getFirstVisiblePosition returns it.
     */
    private int firstVisiblePosition = 0;

    /**
     * Must be set before onActivityCreated for initViews to see it; onCreate and onCreateView also
     * log the value.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.log("MovieGridViewFragment", "onCreate, type=" + type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log("MovieGridViewFragment", "onCreateView, type=" + type);
        // Inflated against the container without attaching it, so layout params come from the
        // container; ButterKnife then fills in mGridView.
        rootLayout = (ViewGroup) inflater.inflate(R.layout.layout_of_movie_grid_fragment, container, false);
        ButterKnife.bind(this, rootLayout);
        return rootLayout;
    }

    /**
     * Stores the filter, then clears the adapter's selection; an adapter must already be set, or
     * getAdapter() returns null and this throws. applyFilters writes the same values again and
     * loads page 0.
     */
    public void onEventMainThread(MovieFilterEvent event) {
        this.typeId = event.getTypeId();
        this.regionId = event.getRegionId();
        this.genreId = event.getGenreId();
        this.sortKey = event.getSortKey();
        this.areaId = event.getAreaId();
        this.yearId = event.getYearId();
        getAdapter().clearSelection();
        applyFilters(typeId, regionId, genreId, sortKey, areaId, yearId);
    }

    /**
     * Remembers the scroll position, resets paging to page 0, clears the loading flag and passes
     * loading state false to the controller.
     */
    public void onEventMainThread(FileDeletedEvent event) {
        if (null != event) {
            saveFirstVisiblePosition();
            setPage(0);
            setLoading(false);
            setLoadingState(false);
        }
    }

    public void onEventMainThread(MovieUpdateEvent event) {
        // Only type 2 grids refresh on a movie update, through the same path as pull-to-refresh.
        if (null != event && 2 == type) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so a recreated view can register
        // again without EventBus rejecting a duplicate registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: the loader needs the handler, the controller is built with this
        // fragment as host, and initViews needs the rootLayout from onCreateView. Only after all
        // of this does the controller get its initial loading state and init call.
        EventBus.getDefault().register(this);
        loader = new MovieDeleteTask(handler);
        listController = new MovieListControllerImpl(this);
        initViews(LayoutInflater.from(getActivity()));
        listController.setLoadingState(false);
        listController.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static class MovieGridHandler extends Handler {

        private WeakReference<MovieGridViewFragment> fragmentRef;

        public MovieGridHandler(MovieGridViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MovieGridViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Messages go to the controller rather than the fragment; listController is
                // assigned in onActivityCreated before the controller's init requests any load.
                fragment.listController.onMessage(msg);
            }
        }
    }

    @Override
    public void refreshWithFilters(boolean isRefresh) {
        // Resets the loader, then loads the current page with all stored filter values; the 0 and
        // "" arguments are the same fixed values used in every filtered load here.
        loader.reset(getActivity());
        loader.load(getActivity(), typeId, regionId, genreId, 0, "", areaId, sortKey,
                page, pageSize, yearId, isRefresh);
    }

    @Override
    public void refreshUnfiltered(boolean isRefresh) {
        // Loads the current page with fixed filter arguments; only yearId comes from the stored
        // filter values.
        loader.load(getActivity(), 0, 0, 0, 0, "", 1, "0", page,
                pageSize, yearId, isRefresh);
    }

    @Override
    public void loadPage(boolean isRefresh) {
        loader.load(getActivity(), page, pageSize, isRefresh);
    }

    @Override
    public void loadNextPage(boolean isRefresh) {
        loader.load(getActivity(), page, pageSize);
    }

    /**
     * Clears the loading flag and moves back to page 0 before storing and loading, so a filter
     * change always starts from the first page with isRefresh false. For example, a new filter
     * chosen while on page 3 loads page 0 with 18 items.
     */
    public void applyFilters(int typeId, int regionId, int genreId, String sortKey, int areaId, int yearId) {
        this.page = 0;
        this.loading = false;
        this.typeId = typeId;
        this.regionId = regionId;
        this.genreId = genreId;
        this.sortKey = sortKey;
        this.areaId = areaId;
        this.yearId = yearId;
        loader.load(getActivity(),
                this.typeId, this.regionId, this.genreId, 0, "", this.areaId,
                this.sortKey, this.page, pageSize, this.yearId, false);
    }

    @Override
    public void reloadByType(boolean isRefresh) {
        // type 0 loads with the stored filters, type 2 goes through loadNextPage, and any other
        // type loads the current page without filters.
        if (type == 0) {
            loader.load(getActivity(),
                    typeId, regionId, genreId, 0, "", areaId, sortKey, page, pageSize, yearId, isRefresh);
        } else if (type == 2) {
            loadNextPage(false);
        } else {
            loader.load(getActivity(), page, pageSize, isRefresh);
        }
    }

    /**
     * 设置加载状态
     */
    public void setLoadingState(boolean state) {
        listController.setLoadingState(state);
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public MovieDeleteTask getLoader() {
        return loader;
    }

    @Override
    public MovieGridViewFragment getFragment() {
        return this;
    }

    @Override
    public View getFootView() {
        return footView;
    }

    @Override
    public View getFootProgress() {
        return footProgress;
    }

    @Override
    public TextView getFootText() {
        return footText;
    }

    @Override
    public BaseMovieAdapter getAdapter() {
        return adapter;
    }

    /**
     * This host has no loading image, so callers get null.
     */
    @Override
    public LoadingImageView getImageView() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public View getErrorView() {
        return errorView;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Needs rootLayout and mGridView, which onCreateView sets up.
     */
    private void initViews(LayoutInflater inflater) {
        refreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.pull_to_refresh_view);
        refreshLayout.setOnRefreshListener(() -> onRefresh(refreshLayout));
        footView = rootLayout.findViewById(R.id.footView);
        footProgress = (ProgressBar) footView.findViewById(R.id.progress_more);
        footText = (TextView) footView.findViewById(R.id.progress_text);
        // Empty and error views are separate instances of the same layout, inflated without a
        // parent and handed to the controller through the getters.
        emptyView = inflater.inflate(R.layout.layout_of_common_empty_view, null);
        if (2 == type) {
            emptyView.findViewById(R.id.empty_image).setBackgroundResource(R.drawable.ic_chat_empty);
        } else {
            emptyView.findViewById(R.id.empty_image).setBackgroundResource(R.drawable.ic_chat_empty);
        }
        errorView = inflater.inflate(R.layout.layout_of_common_empty_view, null);

        mGridView.setOnItemClickListener(this);
        // setAdapter may have run before the view existed; in that case the stored adapter is
        // attached here.
        if (adapter != null) {
            mGridView.setAdapter(adapter);
        }
        // Only scroll-state changes are forwarded; the per-scroll callback does nothing.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                listController.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Long clicks are handled only for types other than 1 and 2.
        if (1 != type && 2 != type) {
            mGridView.setOnItemLongClickListener(this);
        }
    }

    /**
     * Works before or after the view exists: the grid receives the adapter now if it is bound, and
     * otherwise in initViews. Registering this fragment as the selection callback routes selection
     * changes to the controller; a null adapter only clears the grid.
     */
    public void setAdapter(BaseMovieAdapter<?> adapter) {
        this.adapter = adapter;
        if (mGridView != null) {
            mGridView.setAdapter(this.adapter);
        }
        if (null != this.adapter) {
            this.adapter.setSelectionCallback(this);
        }
    }

    @Override
    public GridView getGridView() {
        return mGridView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listController.onItemClick(adapterView, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return listController.onItemLongClick(adapterView, view, position, id);
    }

    @Override
    public void onSelectionChanged(HashSet<SelectableMovie> selection) {
        listController.onSelectionChanged(selection);
    }

    /**
     * Pull-to-refresh and MovieUpdateEvent both reach the controller's refresh through this
     * method.
     */
    public void onRefresh(View view) {
        listController.refresh();
    }

    /**
     * Requires the grid to be bound; the FileDeletedEvent handler is the only caller.
     */
    private void saveFirstVisiblePosition() {
        firstVisiblePosition = mGridView.getFirstVisiblePosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }
}
