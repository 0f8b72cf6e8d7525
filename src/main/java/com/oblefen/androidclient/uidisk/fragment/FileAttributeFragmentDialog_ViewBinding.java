/*
 * Attaches a FileAttributeFragmentDialog's fields to views found by id in source and routes clicks
 * back to it. The location text gets a long-press listener that calls onLongClickLocation, and its
 * return value tells the view whether the press was consumed. The OK button gets a debouncing
 * click listener that calls onClickOK. unbind reverses this once: it nulls each bound field,
 * removes both listeners and clears target, so a later call throws.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileAttributeFragmentDialog_ViewBinding<T extends FileAttributeFragmentDialog> implements Unbinder {
    protected T target;
    /**
     * Held so unbind can detach the listeners from the location and OK views; the OK button has no
     * field on the target.
     */
    private View okView, locationView;

    public FileAttributeFragmentDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
        target.mFileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'mFileType'", TextView.class);
        target.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
        target.mFileInclude = Utils.findRequiredViewAsType(source, R.id.file_include, "field 'mFileInclude'", TextView.class);
        target.mFileCreateTime = Utils.findRequiredViewAsType(source, R.id.file_create_time, "field 'mFileCreateTime'", TextView.class);
        target.mFileUpdateTime = Utils.findRequiredViewAsType(source, R.id.file_update_time, "field 'mFileUpdateTime'", TextView.class);
        View view;
        // Fetched untyped first because the same view receives a listener and is also cast to
        // TextView for the field; the cast fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.file_location, "field 'mFileLocation' and method 'onLongClickLocation'");
        target.mFileLocation = Utils.castView(view, R.id.file_location, "field 'mFileLocation'", TextView.class);
        locationView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClickLocation();
            }
        });
        target.mFileIncludeLayout = Utils.findRequiredView(source, R.id.file_include_layout, "field 'mFileIncludeLayout'");
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.mFileUpdateTimeLayout = Utils.findRequiredView(source, R.id.file_update_time_layout, "field 'mFileUpdateTimeLayout'");
        // The OK button must exist in the layout even though only its click is bound.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOK'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOK();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mFileName = null;
        target.mFileType = null;
        target.mFileSize = null;
        target.mFileInclude = null;
        target.mFileCreateTime = null;
        target.mFileUpdateTime = null;
        target.mFileLocation = null;
        target.mFileIncludeLayout = null;
        target.scroll_view = null;
        target.mFileUpdateTimeLayout = null;

        // Removing the listeners stops these views from referencing target through the anonymous
        // listener classes.
        locationView.setOnLongClickListener(null);
        locationView = null;
        okView.setOnClickListener(null);
        okView = null;

        this.target = null;
    }
}
