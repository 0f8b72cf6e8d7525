/*
 * Binds a play-list row's playing icon and name text into the holder's fields, and throws when the
 * row layout lacks either id. unbind clears both fields and throws if it is called a second time.
 */
package com.main.disk.music.musicv2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDetailPlayListAdapterV1$PlayListHolder_ViewBinding<T extends MusicDetailPlayListAdapterV1.PlayListHolder> implements Unbinder {
    protected T target;

    public MusicDetailPlayListAdapterV1$PlayListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPlaying = null;
        target.tvName = null;

        // Nulling the target is what makes a repeated unbind fail.
        this.target = null;
    }
}
