/*
 * Fills the four view fields of a ResumeHolder from its row and clears them again. The constructor
 * stores each view found by id in the holder. unbind nulls those fields and then the target.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.roundedimageview.RoundedImageView;

public class CircleNewNoticeListAdapter$ResumeHolder_ViewBinding<T extends CircleNewNoticeListAdapter.ResumeHolder>
        implements
            Unbinder {
    protected T target;

    public CircleNewNoticeListAdapter$ResumeHolder_ViewBinding(T target, View view) {
        this.target = target;
        // Each lookup is required and typed, so a row that lacks user_face, circle_name,
        // resume_name or time, or holds a view of another class under one of those ids, throws
        // here.
        target.user_face = Utils.findRequiredViewAsType(view, R.id.user_face, "field 'user_face'",
                RoundedImageView.class);
        target.circle_name = Utils.findRequiredViewAsType(view, R.id.circle_name, "field 'circle_name'",
                TextView.class);
        target.resume_name = Utils.findRequiredViewAsType(view, R.id.resume_name, "field 'resume_name'",
                TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CircleNewNoticeListAdapter.ResumeHolder holder = this.target;
        // A null target means unbind already ran.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        holder.user_face = null;
        holder.circle_name = null;
        holder.resume_name = null;
        holder.time = null;
        this.target = null;
    }
}
