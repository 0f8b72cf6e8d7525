/*
 * Generated ButterKnife binding that ButterKnife.bind(this, rootView) uses to fill the fragment's
 * view fields by id and to route clicks on the download bar to onUploadBarClick. The constructor
 * fails when a required view is missing or of the wrong type, naming the field in its message.
 * unbind nulls every field and removes the click listener, and it may run only once.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class DiskFileDownloadFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DiskFileDownloadFragment target;

    /**
     * Kept apart from target.downloadBar so unbind can still remove the listener after the
     * fragment's field has been nulled.
     */
    private View downloadBarView;

    @UiThread
    public DiskFileDownloadFragment_ViewBinding(final DiskFileDownloadFragment target, View source) {
        this.target = target;

        View view;
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvCancel = Utils.findRequiredView(source, R.id.action_mode_close_button, "field 'tvCancel'");
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.downloadActivity_listView, "field 'downloadView'", FloatingActionListViewExtensionFooter.class);
        target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.download_bar, "field 'downloadBar' and method 'onUploadBarClick'");
        target.downloadBar = view;
        downloadBarView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it accepted, so a
        // quick double tap opens the transfer screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadBarClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DiskFileDownloadFragment target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.tvTitle = null;
        target.autoScrollBackLayout = null;
        // Removing the listener stops the view from holding the fragment through the anonymous
        // class, which captured target.
        downloadBarView.setOnClickListener(null);
        downloadBarView = null;
    }
}
