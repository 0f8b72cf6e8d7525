/*
 * Wires the row holder's fields to the views of its inflated layout and later detaches them. The
 * constructor looks up each view in source by id and casts it, and unbind drops the holder and
 * nulls the same fields, so a holder is bound once and unbound once.
 */
package com.main.disk.file.recycle.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private RecycleAdapter$ViewHolder target;

    @UiThread
    public RecycleAdapter$ViewHolder_ViewBinding(RecycleAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted field name goes into that error message.
        target.fileCheck = Utils.findRequiredViewAsType(source, R.id.file_check, "field 'fileCheck'", CheckBox.class);
        target.defIcon = Utils.findRequiredViewAsType(source, R.id.def_icon, "field 'defIcon'", ImageView.class);
        target.recycleFileType = Utils.findRequiredViewAsType(source, R.id.recycle_file_type, "field 'recycleFileType'", ImageView.class);
        target.videoIcoText = Utils.findRequiredViewAsType(source, R.id.video_ico_text, "field 'videoIcoText'", TextView.class);
        target.fileIconFrame = Utils.findRequiredViewAsType(source, R.id.file_icon_frame, "field 'fileIconFrame'", FrameLayout.class);
        target.recycleFileName = Utils.findRequiredViewAsType(source, R.id.recycle_file_name, "field 'recycleFileName'", TextView.class);
        target.recycleTime = Utils.findRequiredViewAsType(source, R.id.recycle_time, "field 'recycleTime'", TextView.class);
        target.recycleFileSize = Utils.findRequiredViewAsType(source, R.id.recycle_file_size, "field 'recycleFileSize'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecycleAdapter$ViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;

        // Nulling every field lets the holder stop referencing the row's views.
        target.fileCheck = null;
        target.defIcon = null;
        target.recycleFileType = null;
        target.videoIcoText = null;
        target.fileIconFrame = null;
        target.recycleFileName = null;
        target.recycleTime = null;
        target.recycleFileSize = null;
        target.tvDuration = null;
    }
}
