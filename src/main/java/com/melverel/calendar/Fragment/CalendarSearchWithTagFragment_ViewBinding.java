/*
 * Binds the tag-picker trigger view and sends its clicks to selectTag, on top of the views that
 * the search fragment's binding sets.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarSearchWithTagFragment_ViewBinding<T extends CalendarSearchWithTagFragment> extends CalendarSearchFragment_ViewBinding<T> {
    private View topicView;

    public CalendarSearchWithTagFragment_ViewBinding(final T target, View source) {
        super(target, source);

        topicView = Utils.findRequiredView(source, R.id.tv_topic, "method 'selectTag'");
        // The debouncing listener drops rapid repeat clicks, so a double tap calls selectTag once.
        topicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectTag();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // target.
        topicView.setOnClickListener(null);
        topicView = null;
    }
}
