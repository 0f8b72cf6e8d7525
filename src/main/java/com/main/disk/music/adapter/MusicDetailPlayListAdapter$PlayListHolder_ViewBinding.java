/*
 * Looks up the play-list row's icon view and name view by id and assigns them to the holder's
 * fields, failing if either is missing or has the wrong type. unbind nulls both fields and refuses
 * a second call.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDetailPlayListAdapter$PlayListHolder_ViewBinding implements Unbinder {
    private MusicDetailPlayListAdapter$PlayListHolder target;

    @UiThread
    public MusicDetailPlayListAdapter$PlayListHolder_ViewBinding(MusicDetailPlayListAdapter$PlayListHolder target, View source) {
        this.target = target;

        target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicDetailPlayListAdapter$PlayListHolder target = this.target;
        // The first unbind clears target, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlaying = null;
        target.tvName = null;
    }
}
