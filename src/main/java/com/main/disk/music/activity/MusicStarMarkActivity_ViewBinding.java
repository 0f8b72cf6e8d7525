/*
 * Binds MusicStarMarkActivity's floating action button and routes its clicks to
 * onClickAddMusicAlbum. unbind clears the field and the listener, and it throws if it is called a
 * second time.
 */
package com.main.disk.music.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;

public class MusicStarMarkActivity_ViewBinding implements Unbinder {

    private MusicStarMarkActivity target;

    /**
     * Held only so unbind can detach the click listener after the activity field is nulled.
     */
    private View actionButtonView;

    @UiThread
    public MusicStarMarkActivity_ViewBinding(MusicStarMarkActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onClickAddMusicAlbum'");
        // castView fails if the view found under action_button is not a FloatingActionButton.
        target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", FloatingActionButton.class);
        actionButtonView = view;
        // The debouncing listener ignores a repeat tap right after a handled one, so a quick
        // double tap starts the add-album flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickAddMusicAlbum();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicStarMarkActivity target = this.target;
        // A null target means unbind already ran; clearing target first below makes any repeat
        // call land here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mActionButton = null;
            this.actionButtonView.setOnClickListener(null);
            this.actionButtonView = null;
        }
    }
}
