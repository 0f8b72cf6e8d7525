/*
 * Connects a CalendarLifeFileFragment to its layout. The constructor fills the recyclerView field
 * and wires the arrow's click listener to onArrowClick, and unbind undoes both so the views no
 * longer reference the fragment.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.view.CalendarRecyclerView;
import com.oblefen.androidclient.R;

public class CalendarLifeFileFragment_ViewBinding implements Unbinder {
    private CalendarLifeFileFragment target;
    private View arrowView;

    @UiThread
    public CalendarLifeFileFragment_ViewBinding(final CalendarLifeFileFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", CalendarRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onArrowClick'");
        arrowView = view;
        // DebouncingOnClickListener drops a second click that arrives in quick succession. This
        // comes on top of the fragment's own throttle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarLifeFileFragment target = this.target;
        if (target == null) {
            // unbind can run only once; a second call throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            // The listener is removed so the arrow view no longer keeps the fragment alive through
            // the anonymous class.
            this.arrowView.setOnClickListener(null);
            this.arrowView = null;
            return;
        }
    }
}
