/*
 * Binds the three views of a SmsConversationActivity layout to its fields and nulls them on
 * unbind. Each lookup checks both presence and type, so a layout that lacks one of these ids, or
 * has a view of another class under it, fails at bind time. unbind refuses a second call by
 * throwing.
 */
package com.main.disk.sms.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SmsConversationActivity_ViewBinding implements Unbinder {
    private SmsConversationActivity target;

    @UiThread
    public SmsConversationActivity_ViewBinding(SmsConversationActivity target, View source) {
        this.target = target;

        target.mScrollBackLayout = Utils.findRequiredViewAsType(source,
                R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.smsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_empty_view, "field 'mEmptyLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsConversationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means any later unbind hits the check above.
        this.target = null;

        target.mScrollBackLayout = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
    }
}
