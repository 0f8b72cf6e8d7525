/*
 * Grid panel listing a series' episodes. newInstance stores the series and pick code through
 * putSeriesArgs. onCreateView inflates the grid and wires the clicks, and onActivityCreated builds
 * SeriesAdapter2 from series and seriesId and scrolls to the selected episode. Tapping an episode
 * hands its MovieItem to the host, and the panel asks to close only if the host returns true;
 * tapping content_layout asks to close at once. updateTitle passes a new pick code to the adapter.
 */
package com.main.disk.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.main.disk.video.adapter.SeriesAdapter2;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.model2.MovieSeries;
import com.oblefen.androidclient.R;

public class VideoStoreSeriesFragment extends VideoSeriesFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    private SeriesAdapter2 adapter;

    public static VideoStoreSeriesFragment newInstance(MovieSeries series, String pickCode) {
        VideoStoreSeriesFragment fragment = new VideoStoreSeriesFragment();
        Bundle args = new Bundle();
        putSeriesArgs(args, series, pickCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_video_store_series, container, false);
        // The grid uses the platform id android.R.id.list in this layout.
        gridView = (GridView) view.findViewById(android.R.id.list);
        gridView.setOnItemClickListener(this);
        view.findViewById(R.id.content_layout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // series and seriesId are already set here, because the base class reads them in onCreate,
        // which runs before onActivityCreated.
        adapter = new SeriesAdapter2(getActivity(), series, seriesId);
        gridView.setAdapter(adapter);
        int position = adapter.getSelectedPosition();
        // A negative position means the adapter found no selected episode, so the grid is not
        // scrolled.
        if (position >= 0) {
            gridView.setSelection(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_layout:
                if (listener != null) {
                    listener.onSeriesCloseClick();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MovieItem movie = adapter.getItem(position);
        // Positions whose item is null are ignored.
        if (movie == null) return;
        // The && short-circuits, so onSeriesCloseClick is called only when the host reports true
        // from onSeriesItemClick.
        if (listener != null && listener.onSeriesItemClick(movie)) {
            listener.onSeriesCloseClick();
        }
    }

    @Override
    protected void updateTitle(String pickCode) {
        // The adapter exists only from onActivityCreated onward.
        adapter.setSelectedCode(pickCode);
    }
}
