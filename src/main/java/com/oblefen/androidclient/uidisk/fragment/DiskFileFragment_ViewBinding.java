/*
 * Connects a DiskFileFragment to the views of its inflated layout and later detaches them. The
 * constructor looks up each required view in source by id and stores it on the target's fields. It
 * also wires the upload bar's click to the fragment's onUploadBarClick through a debouncing
 * listener. unbind must come after the constructor and only once: it nulls the same fields,
 * removes the upload bar listener and clears target, so a second call throws.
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
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiskFileFragment_ViewBinding<T extends DiskFileFragment> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can still remove the click listener after target.uploadBar has been set to
     * null.
     */
    private View uploadBarView;


    /**
     * Each lookup goes through a required-view helper that fails when the id is missing from
     * source or the view has another type, so the layout must contain every id listed here. The
     * quoted string names the field for that failure message.
     */
    public DiskFileFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.downloadActivity_listView, "field 'listView'", FloatingActionListViewExtensionFooter.class);
        target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        View view;
        // The upload bar is both stored in a field and given a click handler, so it is fetched as
        // a plain View and also kept in uploadBarView.
        view = Utils.findRequiredView(source, R.id.upload_bar, "field 'uploadBar' and method 'onUploadBarClick'");
        target.uploadBar = view;
        uploadBarView = view;
        // The debouncing listener filters repeated clicks before calling doClick, so rapid taps do
        // not run onUploadBarClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadBarClick();
            }
        });
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        // A null target marks bindings that were already cleared, so a second unbind fails at once
        // instead of reaching a null uploadBarView.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.llBottom = null;
        target.rlTop = null;
        target.btnDelete = null;
        target.btnClear = null;
        target.tvEdit = null;
        target.tvCancel = null;
        target.listView = null;
        target.llDel = null;
        target.llClear = null;
        target.uploadBar = null;
        target.mPullToRefreshLayout = null;
        target.autoScrollBackLayout = null;

        // Removing the listener drops the anonymous class's captured reference to target, so the
        // view no longer keeps the fragment reachable.
        uploadBarView.setOnClickListener(null);
        uploadBarView = null;

        this.target = null;
    }
}
