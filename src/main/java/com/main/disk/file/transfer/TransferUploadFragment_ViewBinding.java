package com.main.disk.file.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.oblefen.androidclient.R;

/**
 * The binding of TransferUploadFragment's @BindView fields, in the form ButterKnife generates
 * (the tree held none for it, so its views stayed null).
 */
public class TransferUploadFragment_ViewBinding implements Unbinder {
    private TransferUploadFragment target;

    @UiThread
    public TransferUploadFragment_ViewBinding(TransferUploadFragment target, View source) {
        this.target = target;

        target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
        target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.uploadListView = Utils.findRequiredViewAsType(source, R.id.upload_list_view, "field 'uploadListView'", PinnedHeaderListViewExtensionFooter.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferUploadFragment target = this.target;
        // unbind can be called only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llClear = null;
        target.btnClear = null;
        target.llDel = null;
        target.btnDelete = null;
        target.swipeRefreshLayout = null;
        target.uploadListView = null;
        target.llBottom = null;
        target.img = null;
        target.text = null;
        target.scrollBackLayout = null;
    }
}
