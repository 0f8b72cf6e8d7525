/*
 * Binds the img ImageView of a PictureHoler, layered on the base binding that already binds the
 * time view.
 */
package com.main.common.component.shot.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShotFileListAdapter$PictureHoler_ViewBinding extends ShotFileListAdapter$BaseShotAdapter_ViewBinding {
    private ShotFileListAdapter.PictureHoler target;

    @UiThread
    public ShotFileListAdapter$PictureHoler_ViewBinding(ShotFileListAdapter.PictureHoler target, View source) {
        super(target, source);

        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is read and nulled first, so a second unbind throws before any field is touched.
        // After that, img is cleared and super clears time.
        ShotFileListAdapter.PictureHoler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;

        super.unbind();
    }
}
