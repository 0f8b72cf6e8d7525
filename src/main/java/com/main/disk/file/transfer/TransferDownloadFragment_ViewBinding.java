package com.main.disk.file.transfer;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

/**
 * The binding of TransferDownloadFragment's @BindView fields, in the form ButterKnife generates
 * (the tree held none for it, so its views stayed null).
 */
public class TransferDownloadFragment_ViewBinding implements Unbinder {
    private TransferDownloadFragment target;

    @UiThread
    public TransferDownloadFragment_ViewBinding(TransferDownloadFragment target, View source) {
        this.target = target;

        target.downloadView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'downloadView'", ExpandableListView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", RelativeLayout.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'tvSpeed'", TextView.class);
        target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferDownloadFragment target = this.target;
        // unbind can be called only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadView = null;
        target.autoScrollBackLayout = null;
        target.llBottom = null;
        target.btnDelete = null;
        target.btnClear = null;
        target.llVip = null;
        target.tvSpeed = null;
        target.btnVip = null;
    }
}
