/*
 * Sets and clears the two view fields of an album row holder for ButterKnife, finding each view by
 * id in the row layout.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class CommonSortListAdapter$VH_ViewBinding implements Unbinder {
    private CommonSortListAdapter$VH target;

    @UiThread
    public CommonSortListAdapter$VH_ViewBinding(CommonSortListAdapter$VH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout without these views fails as soon as the holder is created.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    /**
     * Clears the holder's view fields so the row views are no longer referenced; a second call
     * throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommonSortListAdapter$VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.name = null;
    }
}
