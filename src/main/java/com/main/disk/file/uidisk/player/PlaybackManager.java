/*
 * Loads further pages of a MovieSeries and hands the first new item to whoever is waiting. A load
 * starts either when the episode adapter reports a position through the PositionListener or when
 * requestNext is called. Both paths set loading and ask the FileInfoPresenter to fetch with the
 * shared UploadConfig. Replies come back through the Handler: message 101 carries a PagingInfo
 * whose data is appended to the adapter and the series before a SeriesEvent is posted, and message
 * 100 carries an error text to show. Because loading is cleared only by one of those replies, at
 * most one fetch runs at a time.
 */
package com.main.disk.file.uidisk.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.f.PositionListener;
import com.main.disk.file.uidisk.model.PagingInfo;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.file.uidisk.presenter.FileInfoPresenter;
import com.main.disk.video.adapter.EpisodeListAdapter;
import com.main.disk.video.event.SeriesEvent;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.model2.MovieSeries;

import java.util.ArrayList;

public class PlaybackManager {

    /**
     * True while a fetch is outstanding. It is set before configure and cleared only by the
     * Handler on message 100 or 101, so no further load starts until a reply arrives.
     */
    boolean loading = false;

    /**
     * -1 means the total is not known yet, which lets the first load go ahead. Each successful
     * reply then replaces it with the PagingInfo page value.
     */
    int totalCount = -1;

    Activity activity = null;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this manager. Replies that arrive after the activity is gone or finishing are
     * dropped, and loading is left unchanged in that case.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 101:
                    // 101 means success: the page value is taken as the total count, and pageSize
                    // is written into params.retryCount, which the next configure call receives.
                    PagingInfo pi = (PagingInfo) msg.obj;
                    totalCount = pi.getPage();
                    params.retryCount = pi.getPageSize();
                    loading = false;
                    ArrayList<MovieItem> mil = (ArrayList<MovieItem>) pi.getData();
                    // New items go into both the adapter and the series so the two stay in step.
                    // The SeriesEvent then carries the grown series.
                    if (mil != null && mil.size() > 0) {
                        adapter.appendData(mil);
                        list.getMovieList().addAll(mil);

                        SeriesEvent.post(list);

                        // Both listeners receive the first new item. callback is the one stored by
                        // requestNext, and it is null after a position-triggered load.
                        if (loadListener != null) {
                            loadListener.playNext(mil.get(0));
                        }

                        if (callback != null) {
                            callback.playNext(mil.get(0));
                        }
                    }else{
                        // An empty page still answers a pending requestNext caller, with null.
                        if (callback != null) {
                            callback.playNext(null);
                        }
                    }
                    break;
                // 100 means failure: the message text is shown as a toast and any waiting caller
                // gets null.
                case 100:
                    String message = (String) msg.obj;
                    loading = false;
                    ToastUtils.show(activity, message);
                    if (callback != null) {
                        callback.playNext(null);
                    }
                    break;
            }
        }
    };

    private PositionListener listener = new PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            if (params == null) {
                return;
            }
            // Example: with totalCount 10, position 8 gives 9 < 10 and starts a load, while
            // position 9 gives 10 and does not. A negative totalCount always allows a load.
            if (params.enabled && !loading && (position + 1 < totalCount || totalCount < 0)) {
                // Drops any callback left from an earlier requestNext so it is not called again
                // for this load.
                callback = null;
                loading = true;
                loader.configure(params);
            }
        }
    };

    /**
     * Registers the position listener on the adapter, and builds the presenter with this Handler
     * so its replies come back through handleMessage.
     */
    public PlaybackManager(Activity activity, EpisodeListAdapter adapter, MovieSeries list, UploadConfig params) {
        this.activity = activity;
        adapter.setFileListener(listener);
        this.adapter = adapter;
        this.list = list;
        this.params = params;
        this.loader = new FileInfoPresenter(activity, handler);
    }

    PlayNextCallback callback = null;

    /**
     * Returns true when a fetch was started; callback will then get the first new item, or null on
     * an empty page or error. False means nothing was started and callback is never called.
     */
    public boolean requestNext(PlayNextCallback callback) {

        if (this.params == null) {
            return false;
        }

        // Unlike the listener, this compares the adapter's item count with totalCount. For
        // example, 10 items with totalCount 10 returns false.
        if (this.params.enabled && !loading && (adapter.getCount() < totalCount || totalCount < 0)) {
            this.callback = callback;
            loading = true;
            loader.configure(params);
            return true;
        }
        return false;
    }

    EpisodeListAdapter adapter;

    UploadConfig params;

    FileInfoPresenter loader;

    MovieSeries list;

    /** Told of the first item of every page that loads more of the series. */
    PlayNextCallback loadListener = null;

    public void setOnLoadListener(PlayNextCallback loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The same listener the constructor registered on the adapter.
     */
    public PositionListener getListener() {
        return listener;
    }
}
