/*
 * Fills the three view fields of a NotDealHolder from its row and clears them again. unbind nulls
 * those fields and the target, so it can run only once.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.roundedimageview.RoundedImageView;

public class CircleNewNoticeListAdapter$NotDealHolder_ViewBinding<T extends CircleNewNoticeListAdapter.NotDealHolder>
        implements
            Unbinder {
    protected T target;

    public CircleNewNoticeListAdapter$NotDealHolder_ViewBinding(T target, View view) {
        this.target = target;
        // These are required, typed lookups: a row without any of these ids, or whose user_face is
        // not a RoundedImageView, makes the constructor throw.
        target.user_face = Utils.findRequiredViewAsType(view, R.id.user_face, "field 'user_face'",
                RoundedImageView.class);
        target.circle_name = Utils.findRequiredViewAsType(view, R.id.circle_name, "field 'circle_name'",
                TextView.class);
        target.transfer_name = Utils.findRequiredViewAsType(view, R.id.transfer_name, "field 'transfer_name'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CircleNewNoticeListAdapter.NotDealHolder holder = this.target;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        holder.user_face = null;
        holder.circle_name = null;
        holder.transfer_name = null;
        // Clearing the target last is what makes the null check above reject a second call.
        this.target = null;
    }
}
