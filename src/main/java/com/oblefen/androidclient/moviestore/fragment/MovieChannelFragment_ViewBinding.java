/*
 * Connects three views in the fragment's layout to its click handlers and later releases them. The
 * constructor looks up each view by id, failing with an exception that names the handler if the
 * view is missing. It then sets a debouncing listener that forwards to onFavoriteClick,
 * onHistoryClick or onAlbumnClick on the target. unbind clears the listeners and view references
 * and may run only once; a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.moviestore.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MovieChannelFragment_ViewBinding<T extends MovieChannelFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove their listeners.
     */
    private View favoriteView;
    private View historyView;
    private View albumnView;

    public MovieChannelFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_movie_favorite, "method 'onFavoriteClick'");
        favoriteView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been fully handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoriteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_movie_history, "method 'onHistoryClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHistoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_movie_albumn, "method 'onAlbumnClick'");
        albumnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAlbumnClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        favoriteView.setOnClickListener(null);
        favoriteView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        albumnView.setOnClickListener(null);
        albumnView = null;

        this.target = null;
    }
}
