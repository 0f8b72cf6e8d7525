/*
 * Connects a SyncProgressView to four child views found in a source view, and clears those fields
 * again. The constructor fills the target's progress bar, two text views and linear layout, and
 * unbind nulls them. Unbind is valid only after construction and only once.
 */
package com.main.disk.contact.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.CircleProgressbar;
import com.oblefen.androidclient.R;

public class SyncProgressView_ViewBinding implements Unbinder {
    private SyncProgressView target;

    @UiThread
    public SyncProgressView_ViewBinding(SyncProgressView target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);
        target.tvSyncType = Utils.findRequiredViewAsType(source, R.id.tv_sync_type, "field 'tvSyncType'", TextView.class);
        target.tvSyncProgress = Utils.findRequiredViewAsType(source, R.id.tv_sync_progress, "field 'tvSyncProgress'", TextView.class);
        target.llSync = Utils.findRequiredViewAsType(source, R.id.ll_sync, "field 'llSync'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SyncProgressView target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.tvSyncType = null;
        target.tvSyncProgress = null;
        target.llSync = null;
    }
}
