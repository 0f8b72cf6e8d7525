/*
 * Binds a play-list row's icon and name views into a PlayListHolder when ButterKnife binds that
 * holder, and clears them again on unbind.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDetailPlayListAdapterV1$PlayListHolder_ViewBinding implements Unbinder {

    private MusicDetailPlayListAdapterV1.PlayListHolder target;

    public MusicDetailPlayListAdapterV1$PlayListHolder_ViewBinding(MusicDetailPlayListAdapterV1.PlayListHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the row layout lacks the id or
        // the view is not of the given type.
        target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field \'ivPlaying\'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'tvName\'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicDetailPlayListAdapterV1.PlayListHolder target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlaying = null;
        target.tvName = null;
    }
}
