/*
 * Builds the movie filter panel. Grids of filter items are backed by one shared MovieStoreData,
 * and the items selected in it become ids that are posted as a MovieFilterEvent when the choose
 * button is pressed. onActivityCreated registers with EventBus, creates the MovieDeleteTask loader
 * with a handler that calls back into onMessage, wires up the adapters and grids, and starts
 * loading. Data arrives either as handler messages or as a MovieDataEvent, which replaces
 * movieData and hands it to every adapter. Each adapter's change listener clears its loading flag
 * and rescans the selections, except the type adapter's, which requests a load for the selected
 * type.
 */
package com.oblefen.androidclient.moviestore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.h.MovieDataEvent;
import com.oblefen.androidclient.h.MovieFilterEvent;
import com.oblefen.androidclient.moviestore.activity.MovieStoreAlbumnActivity;
import com.oblefen.androidclient.moviestore.activity.MovieStoreCollectActivity;
import com.oblefen.androidclient.moviestore.activity.MovieStoreFragmentActivity;
import com.oblefen.androidclient.moviestore.c.MovieFilterAdapter;
import com.oblefen.androidclient.moviestore.e.MovieDeleteTask;
import com.oblefen.androidclient.moviestore.f.MovieStoreData;
import com.oblefen.androidclient.moviestore.f.MovieStoreData.MovieFilterItem;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ScrollGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MovieChannelFragment extends Fragment {

    private ScrollGridView typeGrid;

    private ScrollGridView classGrid;

    private ScrollGridView countryGrid;

    private MovieFilterAdapter typeAdapter;

    private MovieFilterAdapter classAdapter;

    private MovieFilterAdapter countryAdapter;

    private MovieFilterAdapter timeAdapter;

    private MovieFilterAdapter extraAdapter;

    private ScrollGridView timeGrid;

    /**
     * Shared by all five adapters and by the loader calls. Replacing it also requires setData on
     * each adapter, which setMovieData does.
     */
    private MovieStoreData movieData = new MovieStoreData();

    private View rootView;

    private View chooseButton;

    private MovieDeleteTask loader;

    /**
     * Created during field initialisation, so it exists before onActivityCreated passes it to the
     * loader.
     */
    private Handler handler = new MovieChannelHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // rootView is kept for the lookups in initViews.
        rootView = inflater.inflate(R.layout.layout_of_movie_channel_select, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matched by unregister in onDestroyView; MovieDataEvent reaches this fragment only while
        // it is registered.
        EventBus.getDefault().register(this);
        // Order matters here: initViews calls the loader, so the loader must exist first, and
        // refreshAdapters touches the adapters that initViews creates.
        loader = new MovieDeleteTask(handler);
        initViews();
        refreshAdapters();
        loadMovies(true);
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep a destroyed fragment reachable;
     * a message that arrives after the fragment is collected is dropped.
     */
    private static class MovieChannelHandler extends Handler {

        private WeakReference<MovieChannelFragment> fragmentRef;

        public MovieChannelHandler(MovieChannelFragment fragment) {
            fragmentRef = new WeakReference<MovieChannelFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MovieChannelFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onMessage(msg);
            }
        }
    }

    /**
     * what 8 carries a MovieStoreData in obj, and only its error text is toasted. what 9 reads the
     * fragment's own movieData rather than msg.obj. It marks the type adapter as loading, then on
     * success refreshes the class and time adapters and re-reads the selections, and otherwise
     * toasts the error.
     */
    void onMessage(Message msg) {
        switch (msg.what) {
            case 8:
                MovieStoreData data = (MovieStoreData) msg.obj;
                ToastUtils.show(getActivity(), data.getErrorMessage());
                break;
            case 9:
                typeAdapter.setLoading(true);
                if (movieData.isSuccess()) {
                    classAdapter.notifyDataSetChanged();
                    timeAdapter.notifyDataSetChanged();
                    updateFilters();
                } else {
                    ToastUtils.show(getActivity(), movieData.getErrorMessage());
                }
                break;
        }
    }

    /**
     * Passes isFirst to the loader unchanged, together with the current movieData.
     */
    public void loadMovies(boolean isFirst) {
        loader.load(getActivity(), movieData, isFirst);
    }

    /**
     * Puts every adapter into loading mode before the first response; each adapter's flag is
     * cleared later by its own change listener.
     */
    private void refreshAdapters() {
        typeAdapter.setLoading(true);
        classAdapter.setLoading(true);
        countryAdapter.setLoading(true);
        timeAdapter.setLoading(true);
        extraAdapter.setLoading(true);
    }

    /**
     * Last selected ids, written by updateFilters and posted by the choose button; each keeps its
     * previous value when no item in its list is selected.
     */
    int typeId = 0;

    int classId = 0;

    int countryId = 0;

    int timeId = 0;

    int sortId = 0;

    /**
     * Kept as the channel's string value rather than a parsed id; "0" is also what the first
     * channel in the list is reported as.
     */
    String channelId = "0";

    /**
     * In each list the first item with selected == 1 wins and the scan stops. Ids are parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException and the lists after it
     * are not read. Example: classes [a selected 0, b selected 1 with id "7", c selected 1] give
     * classId 7.
     */
    private void updateFilters() {
        ArrayList<MovieFilterItem> types = movieData.getTypes();
        for (int i = 0; i < types.size(); i++) {
            MovieFilterItem type = types.get(i);
            if (type.getSelected() == 1) {
                typeId = Integer.parseInt(type.getId());
                break;
            }
        }

        // Channels use the item's value rather than its id, and a selection at index 0 is reported
        // as "0" whatever its value; selecting index 2 with value v sets channelId to v.
        types = movieData.getChannels();
        for (int i = 0; i < types.size(); i++) {
            MovieFilterItem type = types.get(i);
            if (type.getSelected() == 1) {
                channelId = type.getValue();
                if (i == 0) {
                    channelId = "0";
                }
                break;
            }
        }

        types = movieData.getCountries();
        for (int i = 0; i < types.size(); i++) {
            MovieFilterItem type = types.get(i);
            if (type.getSelected() == 1) {
                countryId = Integer.parseInt(type.getId());
                break;
            }
        }

        types = movieData.getClasses();
        for (int i = 0; i < types.size(); i++) {
            MovieFilterItem type = types.get(i);
            if (type.getSelected() == 1) {
                classId = Integer.parseInt(type.getId());
                break;
            }
        }

        types = movieData.getTimes();
        for (int i = 0; i < types.size(); i++) {
            MovieFilterItem type = types.get(i);
            if (type.getSelected() == 1) {
                timeId = Integer.parseInt(type.getId());
                break;
            }
        }

        types = movieData.getSorts();
        for (int i = 0; i < types.size(); i++) {
            MovieFilterItem type = types.get(i);
            if (type.getSelected() == 1) {
                sortId = Integer.parseInt(type.getId());
                break;
            }
        }
    }

    private void initViews() {
        typeAdapter = new MovieFilterAdapter(getActivity(), movieData, 1);
        classAdapter = new MovieFilterAdapter(getActivity(), movieData, 4);
        countryAdapter = new MovieFilterAdapter(getActivity(), movieData, 6);
        timeAdapter = new MovieFilterAdapter(getActivity(), movieData, 2);
        extraAdapter = new MovieFilterAdapter(getActivity(), movieData, 6);
        // Only four of the adapters are attached to grids here, and each grid uses its adapter's
        // own item click listener.
        typeGrid = (ScrollGridView) rootView.findViewById(R.id.movies_type_horizview);
        classGrid = (ScrollGridView) rootView.findViewById(R.id.movies_classes_horizview);
        countryGrid = (ScrollGridView) rootView.findViewById(R.id.movies_country_horizview);
        timeGrid = (ScrollGridView) rootView.findViewById(R.id.movies_times_horizview);

        chooseButton = rootView.findViewById(R.id.btn_choose_channel);

        typeGrid.setAdapter(typeAdapter);
        classGrid.setAdapter(classAdapter);
        countryGrid.setAdapter(countryAdapter);
        timeGrid.setAdapter(timeAdapter);

        typeGrid.setOnItemClickListener(typeAdapter.getItemClickListener());
        classGrid.setOnItemClickListener(classAdapter.getItemClickListener());
        countryGrid.setOnItemClickListener(countryAdapter.getItemClickListener());
        timeGrid.setOnItemClickListener(timeAdapter.getItemClickListener());

        // A type change clears the loading flag and requests a load for the id of the first
        // selected type, with isFirst false. typeId itself is refreshed only by a later
        // updateFilters pass.
        typeAdapter.setOnChangeListener(() -> {
            typeAdapter.setLoading(false);
            ArrayList<MovieFilterItem> types = movieData.getTypes();
            for (int i = 0; i < types.size(); i++) {
                MovieFilterItem type = types.get(i);
                if (type.getSelected() == 1) {
                    loader.load(getActivity(), movieData, type.getId(), false);
                    break;
                }
            }
        });
        // Class, country, time and extra changes only clear their own loading flag and rescan
        // every selection list.
        classAdapter.setOnChangeListener(() -> {
            classAdapter.setLoading(false);
            updateFilters();
        });

        countryAdapter.setOnChangeListener(() -> {
            countryAdapter.setLoading(false);
            updateFilters();
        });

        timeAdapter.setOnChangeListener(() -> {
            timeAdapter.setLoading(false);
            updateFilters();
        });
        extraAdapter.setOnChangeListener(() -> {
            extraAdapter.setLoading(false);
            updateFilters();
        });

        loader.load(getActivity(), movieData, true);
        loader.load(getActivity(), movieData, false);

        // Calls a() on the host's menu drawer, then posts the ids gathered by the last
        // updateFilters pass. The host must be a MovieStoreFragmentActivity, or the cast throws
        // ClassCastException.
        chooseButton.setOnClickListener(view -> {
            ((MovieStoreFragmentActivity) getActivity()).getMenuDrawer().a();
            EventBus.getDefault().post(new MovieFilterEvent(typeId, classId, countryId, channelId, timeId, sortId));
        });
    }

    /**
     * movieData is reassigned before the check. On success every adapter receives the new object;
     * on failure the adapters keep what they had and only the error is toasted.
     */
    public void setMovieData(MovieStoreData movieData) {
        this.movieData = movieData;
        if (this.movieData.isSuccess()) {
            typeAdapter.setData(this.movieData);
            classAdapter.setData(this.movieData);
            countryAdapter.setData(this.movieData);
            timeAdapter.setData(this.movieData);
            extraAdapter.setData(this.movieData);
        } else {
            ToastUtils.show(getActivity(), movieData.getErrorMessage());
        }
    }

    /**
     * EventBus delivers this on the main thread, so adapters can be updated directly.
     */
    public void onEventMainThread(MovieDataEvent event) {
        setMovieData(event.getData());
    }

    @OnClick(R.id.tv_movie_favorite)
    public void onFavoriteClick() {
        MovieStoreCollectActivity.launch(getActivity());
    }

    @OnClick(R.id.tv_movie_history)
    public void onHistoryClick() {
    }

    @OnClick(R.id.tv_movie_albumn)
    public void onAlbumnClick() {
        MovieStoreAlbumnActivity.launch(getActivity());
    }

    /**
     * Pairs with the register call in onActivityCreated; EventBus throws if an object is
     * registered again while it is still registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
