/*
 * Episode list panel built on VideoSeriesFragment, whose series, seriesId, diskFile and listener
 * fields it uses. newInstance stores an orientation flag alongside the series arguments.
 * onActivityCreated sizes the layout for that orientation, builds a SeriesAdapter and scrolls to
 * the current episode. An item tap goes to the listener and closes the panel only if the listener
 * returns true. Orientation changes re-run the sizing, and SeriesEvent posts replace the adapter
 * data.
 */
package com.main.disk.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.main.disk.video.adapter.SeriesAdapter;
import com.main.disk.video.event.SeriesEvent;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.model2.MovieSeries;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class VideoDiskSeriesFragment extends VideoSeriesFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private AutoScrollBackLayout scrollBackLayout;
    private ListView listView;
    /**
     * Starts from the argument and is then overwritten on each configuration change.
     */
    private boolean portrait;
    private SeriesAdapter adapter;

    public static VideoDiskSeriesFragment newInstance(MovieSeries series, String seriesId, boolean isPortrait) {
        VideoDiskSeriesFragment seriesFragment = new VideoDiskSeriesFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_portrait", isPortrait);
        // The series and its id go through the base class helper rather than separate keys here.
        VideoSeriesFragment.putSeriesArgs(args, series, seriesId);
        seriesFragment.setArguments(args);
        return seriesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_of_video_disk_series, container, false);
        this.scrollBackLayout = (AutoScrollBackLayout) contentView.findViewById(R.id.scroll_back_layout);
        this.listView = (ListView) contentView.findViewById(android.R.id.list);
        this.listView.setOnItemClickListener(this);
        // A tap on content_layout asks the listener to close the panel.
        contentView.findViewById(R.id.content_layout).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing argument defaults to false, which gives the landscape layout.
        this.portrait = this.getArguments().getBoolean("is_portrait", false);
        // Must run after onCreateView, because updateLayout uses scrollBackLayout.
        this.updateLayout();

        // The adapter is assigned only here; updateTitle and onEventMainThread dereference it, so
        // they depend on this having run.
        SeriesAdapter adapter = new SeriesAdapter(getActivity(), series, this.seriesId);
        adapter.setFileListener(diskFile);
        this.adapter = adapter;
        listView.setAdapter(adapter);
        // A negative position means no current episode, so the list keeps its default scroll.
        int currentPosition = adapter.getCurrentPosition();
        if (currentPosition >= 0) {
            listView.setSelection(currentPosition);
        }
        scrollBackLayout.init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.content_layout) {
            if (listener != null) {
                listener.onSeriesCloseClick();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, takes the landscape layout.
        this.portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateLayout();
    }

    private void updateLayout() {
        // The cast assumes scrollBackLayout sits in a FrameLayout; the params are changed in
        // place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollBackLayout.getLayoutParams();
        // Portrait gives full width, content height and the dialog background. Landscape gives
        // full height, a fixed width from dimens and a translucent color.
        if (this.portrait) {
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            scrollBackLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_video_dialog_bg));
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            scrollBackLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_25_transparent));
            params.width = getResources().getDimensionPixelSize(R.dimen.video_play_disk_series_layout_width);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MovieItem item = adapter.getItem(position);
        // Positions with no item are ignored.
        if (item == null) {
            return;
        }
        if (listener != null) {
            // The listener's return value decides whether choosing an episode also closes the
            // panel.
            if (listener.onSeriesItemClick(item)) {
                listener.onSeriesCloseClick();
            }
        }
    }

    @Override
    protected void updateTitle(String title) {
        // The title is passed to the adapter as the current pick code.
        adapter.setCurrentPickCode(title);
    }

    public void onEventMainThread(SeriesEvent event) {
        // Null events, or events without a series, leave the list unchanged.
        if (event == null || event.series == null) {
            return;
        }
        this.adapter.setData(event.series);
    }
}
