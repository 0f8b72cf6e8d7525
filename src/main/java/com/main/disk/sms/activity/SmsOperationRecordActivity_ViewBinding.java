/*
 * Binds four views of a SmsOperationRecordActivity layout to its fields, checking each for
 * presence and type, and nulls them on unbind. The constructor must run before unbind, and unbind
 * may run only once: a second call throws because the target has already been dropped.
 */
package com.main.disk.sms.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SmsOperationRecordActivity_ViewBinding implements Unbinder {
    private SmsOperationRecordActivity target;

    @UiThread
    public SmsOperationRecordActivity_ViewBinding(SmsOperationRecordActivity target, View source) {
        this.target = target;

        target.mScrollBackLayout = Utils.findRequiredViewAsType(source,
                R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.smsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_empty_view, "field 'mEmptyLayout'", FrameLayout.class);
        // The empty-text field is found by the id text anywhere under the source view, not only
        // inside the empty layout.
        target.tvEmptyView = Utils.findRequiredViewAsType(source,
                R.id.text, "field 'tvEmptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsOperationRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields keeps the activity from holding on to these views after unbind.
        target.mScrollBackLayout = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.tvEmptyView = null;
    }
}
