/*
 * Connects MsgBaseSearchActivity's scroll-back layout, search view and close button to the
 * inflated layout, and sends debounced close-button clicks to onExitClick, which finishes the
 * activity. unbind clears those fields and the listener, and throws if it is called twice.
 */
package com.main.partner.message.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MsgBaseSearchActivity_ViewBinding implements Unbinder {
    private MsgBaseSearchActivity target;

    /**
     * Held so that unbind can remove the close button's click listener.
     */
    private View closeView;

    @UiThread
    public MsgBaseSearchActivity_ViewBinding(MsgBaseSearchActivity target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearch_view, "field 'searchView'", YYWSearchView.class);
        View view;
        // Required lookup: a layout that lacks this id, or holds a different view type under it,
        // fails here at bind time.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onExitClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExitClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MsgBaseSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.searchView = null;
        target.iv_close = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
