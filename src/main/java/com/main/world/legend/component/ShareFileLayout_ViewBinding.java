/*
 * ButterKnife binding for ShareFileLayout. The constructor fills its three view fields from the
 * source view, and unbind clears them again.
 */
package com.main.world.legend.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShareFileLayout_ViewBinding implements Unbinder {
    private ShareFileLayout target;

    @UiThread
    public ShareFileLayout_ViewBinding(ShareFileLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.mFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'mFileIcon'", ImageView.class);
        target.mFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mFileName'", TextView.class);
        target.mFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mFileSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareFileLayout target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFileIcon = null;
        target.mFileName = null;
        target.mFileSize = null;
    }
}
