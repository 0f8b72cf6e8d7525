/*
 * Abstract base for the episode-list panels shown beside a playing video. Subclasses pass the
 * series and current pick code through putSeriesArgs, and onCreate reads them back into series and
 * seriesId. The fragment is registered on EventBus from onCreate to onDestroy; during that time
 * each MovieEvent with a non-empty pick code replaces seriesId and calls the subclass's
 * updateTitle. A host activity implementing SeriesPanelListener is told onSeriesDestroy when the
 * panel is destroyed.
 */
package com.main.disk.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.main.disk.file.uidisk.f.PositionListener;
import com.main.disk.video.event.MovieEvent;
import com.main.disk.video.model2.MovieSeries;

import de.greenrobot.event.EventBus;

public abstract class VideoSeriesFragment extends VideoBaseFragment {

    protected String seriesId;
    protected MovieSeries series;
    protected SeriesPanelListener listener;
    protected PositionListener diskFile;
    /**
     * Can be called at any point between onCreate and onDestroy, whenever a MovieEvent arrives.
     */
    protected abstract void updateTitle(String pickCode);

    /**
     * The pick code stored under "id" becomes seriesId in onCreate.
     */
    protected static void putSeriesArgs(Bundle bundle, MovieSeries series, String pickCode) {
        bundle.putSerializable("series", series);
        bundle.putString("id", pickCode);
    }

    /** The paging listener told when the list reaches its last loaded episode, so more load. */
    public void setPageInfo(PositionListener pageListener) {
        // Writes the same field as setDiskFile, so whichever is called last wins.
        this.diskFile = pageListener;
    }

    public void showIn(FragmentActivity act, @IdRes int resId) {
        if (act == null) return;
        final FragmentManager fm = act.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Uses add rather than replace, so existing fragments in the container stay in place under
        // this panel.
        ft.add(resId, this, "com.main.disk.mediaplayer.fragment.VideoSeriesFragment");
        ft.commitAllowingStateLoss();
    }

    public void hide(FragmentActivity act) {
        if (act == null) return;
        act.getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SeriesPanelListener) {
            listener = (SeriesPanelListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            series = (MovieSeries) getArguments().getSerializable("series");
            seriesId = getArguments().getString("id");
        }
        // Registration happens in onCreate, and the EventBus.getDefault().unregister(this) call in onDestroy pairs
        // with it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is still set here because onDetach, which clears it, runs after onDestroy.
        if (listener != null) {
            listener.onSeriesDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread; events with no
     * movie or an empty pick code are ignored.
     */
    public void onEventMainThread(MovieEvent event) {
        if (event == null || event.movie == null) return;
        String pickCode = event.movie.getPickCode();
        if (!TextUtils.isEmpty(pickCode)) {
            this.seriesId = pickCode;
            this.updateTitle(seriesId);
        }
    }

    public void setDiskFile(PositionListener diskFile) {
        this.diskFile = diskFile;
    }
}
