/*
 * Adds the tag-button binding on top of the base search bindings: tapping tv_tag calls selectTag
 * through a debouncing listener. unbind refuses a second call, removes that listener and view
 * reference, and then lets the base class clear the shared view fields.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarSearchWithTagFragment_ViewBinding extends CalendarSearchFragment_ViewBinding {
    private CalendarSearchWithTagFragment fragment;
    private View tagView;

    @UiThread
    public CalendarSearchWithTagFragment_ViewBinding(CalendarSearchWithTagFragment target, View source) {
        super(target, source);

        this.fragment = target;

        View view = Utils.findRequiredView(source, R.id.tv_tag, "method 'selectTag'");
        tagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTag();
            }
        });
    }

    @Override
    public void unbind() {
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        tagView.setOnClickListener(null);
        tagView = null;

        super.unbind();
    }
}
