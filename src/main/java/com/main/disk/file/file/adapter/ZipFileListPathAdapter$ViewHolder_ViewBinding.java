/*
 * Binding class that fills the title and arrow fields of a ZipFileListPathAdapter$ViewHolder from
 * a row's views and clears them once on unbind.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ZipFileListPathAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ZipFileListPathAdapter$ViewHolder target;

    @UiThread
    public ZipFileListPathAdapter$ViewHolder_ViewBinding(ZipFileListPathAdapter$ViewHolder target,
            View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has another type, so the row layout
        // must contain both.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZipFileListPathAdapter$ViewHolder target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ivArrow = null;
    }
}
