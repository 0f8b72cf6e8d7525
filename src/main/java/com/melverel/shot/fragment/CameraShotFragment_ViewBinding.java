/*
 * Binds the fragment's four annotated view fields from its inflated view when constructed, and
 * nulls them again in `unbind`. The `findRequired` lookups throw an exception naming the field if
 * a view is missing from the layout.
 */
package com.melverel.shot.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.shot.views.FullDragView;

public class CameraShotFragment_ViewBinding<T extends CameraShotFragment> implements Unbinder {
    protected T target;

    public CameraShotFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.shotPreview = Utils.findRequiredViewAsType(source, R.id.shot_preview, "field 'shotPreview'", SurfaceView.class);
        target.previewImg = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'previewImg'", ImageView.class);
        target.fullDragView = Utils.findRequiredViewAsType(source, R.id.full_drag_view, "field 'fullDragView'", FullDragView.class);
        target.toastTip = Utils.findRequiredView(source, R.id.toast_tip, "field 'toastTip'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to `unbind` throws, because the first one clears `target`.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.shotPreview = null;
        target.previewImg = null;
        target.fullDragView = null;
        target.toastTip = null;

        this.target = null;
    }
}
