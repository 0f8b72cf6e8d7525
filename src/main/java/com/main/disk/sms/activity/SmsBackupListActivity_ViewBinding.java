/*
 * Binds the views of a SmsBackupListActivity layout to the activity's fields and clears them again
 * on unbind. The constructor looks up each view by id in the given source view and assigns it
 * straight to the target's field. unbind then drops the target and nulls those same fields, so the
 * two must be called in that order and unbind only once.
 */
package com.main.disk.sms.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SmsBackupListActivity_ViewBinding implements Unbinder {
    private SmsBackupListActivity target;

    @UiThread
    public SmsBackupListActivity_ViewBinding(SmsBackupListActivity target, View source) {
        this.target = target;

        target.mScrollBackLayout = Utils.findRequiredViewAsType(source,
                R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.smsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.llSelectBackupBtn = Utils.findRequiredViewAsType(source,
                R.id.ll_btn_select_backup, "field 'llSelectBackupBtn'", LinearLayout.class);
        target.tvBtnBackupText = Utils.findRequiredViewAsType(source,
                R.id.tv_btn_backup_text, "field 'tvBtnBackupText'", TextView.class);
        // Unlike the other lookups, this one checks no type, so the empty-layout field takes
        // whatever View carries this id.
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyLayout'");
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvEmptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsBackupListActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mScrollBackLayout = null;
        target.mRecyclerView = null;
        target.llSelectBackupBtn = null;
        target.tvBtnBackupText = null;
        target.mEmptyLayout = null;
        target.tvEmptyText = null;
    }
}
