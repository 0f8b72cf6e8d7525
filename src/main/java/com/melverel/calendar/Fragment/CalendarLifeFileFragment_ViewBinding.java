/*
 * Wires the fragment's views: it binds the recycle_list view into recyclerView and routes clicks
 * on iv_arrow to onArrowClick through a debouncing listener. unbind releases both.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.view.CalendarRecyclerView;

public class CalendarLifeFileFragment_ViewBinding<T extends CalendarLifeFileFragment> extends AbsCalendarFragment_ViewBinding<T> {


    private View arrowView;

    /**
     * Both lookups use findRequired*, so the layout must contain both ids.
     */
    public CalendarLifeFileFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", CalendarRecyclerView.class);
        arrowView = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onArrowClick'");
        arrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowClick();
            }
        });

    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the lines below still have it
        // even if the superclass clears its own field.
        T target = this.target;
        super.unbind();
        target.recyclerView = null;
        arrowView.setOnClickListener(null);
        arrowView = null;


    }
}
