/*
 * Connects the fragment's view fields to the views in its layout by id, checking each view's type,
 * and wires the download bar's click to onUploadBarClick through a DebouncingOnClickListener,
 * which ignores repeated taps in quick succession. Utils fails with a message that names the field
 * when a required view is missing or has the wrong type. unbind undoes this: it nulls each bound
 * field, detaches the click listener and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;

public class DiskFileDownloadFragment_ViewBinding<T extends DiskFileDownloadFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.downloadBar so unbind can still detach the listener after the fields
     * are cleared.
     */
    private View downloadBarView;

    public DiskFileDownloadFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.downloadActivity_listView, "field 'downloadView'", FloatingActionListViewExtensionFooter.class);
        target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        // An untyped lookup, because downloadBar is a plain View field; the message names both the
        // field and the click method.
        View view = Utils.findRequiredView(source, R.id.download_bar, "field 'downloadBar' and method 'onUploadBarClick'");
        target.downloadBar = view;
        downloadBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadBarClick();
            }
        });
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llBottom = null;
        target.rlTop = null;
        target.btnDelete = null;
        target.btnClear = null;
        target.tvEdit = null;
        target.tvCancel = null;
        target.downloadView = null;
        target.llDel = null;
        target.llClear = null;
        target.downloadBar = null;
        target.autoScrollBackLayout = null;

        // Detaching the listener stops the view from calling back into a fragment that has been
        // unbound.
        downloadBarView.setOnClickListener(null);
        downloadBarView = null;

        this.target = null;
    }
}
