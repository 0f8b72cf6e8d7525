/*
 * Binds the img ImageView of a VideoHoler on top of the base binding for the time view; the video
 * item layout must also use the id R.id.img.
 */
package com.main.common.component.shot.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShotFileListAdapter$VideoHoler_ViewBinding extends ShotFileListAdapter$BaseShotAdapter_ViewBinding {
    private ShotFileListAdapter.VideoHoler target;

    @UiThread
    public ShotFileListAdapter$VideoHoler_ViewBinding(ShotFileListAdapter.VideoHoler target, View source) {
        super(target, source);

        this.target = target;

        // Fails with the named field in its message if the video layout has no ImageView with this
        // id.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShotFileListAdapter.VideoHoler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;

        super.unbind();
    }
}
