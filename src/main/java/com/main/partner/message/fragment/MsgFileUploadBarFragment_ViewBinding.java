/*
 * Binds the upload bar fragment's seven view fields from a source view by id, and clears them
 * again on unbind.
 */
package com.main.partner.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.CircleProgressView;
import com.oblefen.androidclient.R;

public class MsgFileUploadBarFragment_ViewBinding implements Unbinder {
    private MsgFileUploadBarFragment target;

    @UiThread
    public MsgFileUploadBarFragment_ViewBinding(MsgFileUploadBarFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing from
        // the source, or if the view has another type.
        target.picIconIv = Utils.findRequiredViewAsType(source, R.id.pic_icon, "field 'picIconIv'", ImageView.class);
        target.fileIconIv = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIconIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoTv'", TextView.class);
        target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgressView'", CircleProgressView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.root = Utils.findRequiredView(source, R.id.ll_root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgFileUploadBarFragment target = this.target;
        // A second unbind throws. Clearing target first stops this binding from being reused, and
        // the fragment's fields are then set back to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picIconIv = null;
        target.fileIconIv = null;
        target.nameTv = null;
        target.infoTv = null;
        target.circleProgressView = null;
        target.close = null;
        target.root = null;
    }
}
