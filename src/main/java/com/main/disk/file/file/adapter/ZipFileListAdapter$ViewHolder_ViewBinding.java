/*
 * Binding class that fills the seven view fields of a ZipFileListAdapter$ViewHolder from a row's
 * view tree and nulls them on unbind, after which the binding cannot be used again.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ZipFileListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ZipFileListAdapter$ViewHolder target;

    @UiThread
    public ZipFileListAdapter$ViewHolder_ViewBinding(ZipFileListAdapter$ViewHolder target,
            View source) {
        // The target is kept so unbind can reach the same holder later.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message, so a layout mismatch fails here at bind time rather than later in the
        // adapter.
        target.fileCheck = Utils.findRequiredViewAsType(source, R.id.file_check, "field 'fileCheck'", CheckBox.class);
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        target.filename = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filename'", TextView.class);
        target.fileDate = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'fileDate'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // line and root are only needed as plain View, so no type is checked.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ZipFileListAdapter$ViewHolder target = this.target;
        // Calling unbind twice throws here, because the first call nulls target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row views.
        target.fileCheck = null;
        target.fileIcon = null;
        target.filename = null;
        target.fileDate = null;
        target.llContent = null;
        target.line = null;
        target.root = null;
    }
}
