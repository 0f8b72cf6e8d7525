/*
 * Wires ContactChooseSyncDialog to its layout. The constructor looks up each annotated view by id,
 * casts it into the dialog's field, and installs click listeners on the three option rows and the
 * sync button that call the matching dialog methods. It keeps the four clickable views so that
 * unbind can detach their listeners. unbind nulls the dialog's fields and its own target, so a
 * second call is rejected. The close button is not handled here; the dialog wires it itself.
 */
package com.main.disk.contact.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactChooseSyncDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private ContactChooseSyncDialog target;

    private View mergeView;
    private View cloudView;
    private View localView;
    private View syncView;

    @UiThread
    public ContactChooseSyncDialog_ViewBinding(ContactChooseSyncDialog target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.closeBtn = Utils.findRequiredViewAsType(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        target.tvLocal = Utils.findRequiredViewAsType(view, R.id.tv_local, "field 'tvLocal'", TextView.class);
        target.ivSwap = Utils.findRequiredViewAsType(view, R.id.iv_swap, "field 'ivSwap'", ImageView.class);
        target.tvCloud = Utils.findRequiredViewAsType(view, R.id.tv_cloud, "field 'tvCloud'", TextView.class);
        target.cbMerge = Utils.findRequiredViewAsType(view, R.id.cb_merge, "field 'cbMerge'", CheckBox.class);
        target.cbLocal = Utils.findRequiredViewAsType(view, R.id.cb_local, "field 'cbLocal'", CheckBox.class);
        target.cbCloud = Utils.findRequiredViewAsType(view, R.id.cb_cloud, "field 'cbCloud'", CheckBox.class);
        View clickView = Utils.findRequiredView(view, R.id.rl_merge, "method 'onMergeClick'");
        mergeView = clickView;
        // DebouncingOnClickListener filters repeated clicks in quick succession, so a double tap
        // on a row or on sync does not run the dialog method twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMergeClick();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.rl_cloud, "method 'onCloudClick'");
        cloudView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloudClick();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.rl_local, "method 'onLocalClick'");
        localView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocalClick();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.sync_btn, "method 'onSyncClick'");
        syncView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSyncClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactChooseSyncDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the dialog release its views; any later use of them inside the
        // dialog would throw NullPointerException.
        target.closeBtn = null;
        target.tvLocal = null;
        target.ivSwap = null;
        target.tvCloud = null;
        target.cbMerge = null;
        target.cbLocal = null;
        target.cbCloud = null;

        // Listeners are detached before the references are dropped so the views no longer call
        // back into the dialog.
        mergeView.setOnClickListener(null);
        mergeView = null;
        cloudView.setOnClickListener(null);
        cloudView = null;
        localView.setOnClickListener(null);
        localView = null;
        syncView.setOnClickListener(null);
        syncView = null;
    }
}
