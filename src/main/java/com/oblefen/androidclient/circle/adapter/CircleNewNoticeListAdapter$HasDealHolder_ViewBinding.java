/*
 * Fills the four view fields of a HasDealHolder from its row and clears them again. The
 * constructor stores each view found by id in the holder. unbind nulls the same fields and then
 * the target.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.roundedimageview.RoundedImageView;

public class CircleNewNoticeListAdapter$HasDealHolder_ViewBinding<T extends CircleNewNoticeListAdapter.HasDealHolder>
        implements
            Unbinder {
    protected T target;

    public CircleNewNoticeListAdapter$HasDealHolder_ViewBinding(T target, View view) {
        this.target = target;
        // Each lookup is required and typed, so the row needs user_face as a RoundedImageView and
        // circle_name, transfer_name and result as TextViews, or construction throws.
        target.user_face = Utils.findRequiredViewAsType(view, R.id.user_face, "field 'user_face'",
                RoundedImageView.class);
        target.circle_name = Utils.findRequiredViewAsType(view, R.id.circle_name, "field 'circle_name'",
                TextView.class);
        target.transfer_name = Utils.findRequiredViewAsType(view, R.id.transfer_name, "field 'transfer_name'",
                TextView.class);
        target.result = Utils.findRequiredViewAsType(view, R.id.result, "field 'result'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CircleNewNoticeListAdapter.HasDealHolder holder = this.target;
        // The target is null only after an earlier unbind, so unbinding twice fails here.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        holder.user_face = null;
        holder.circle_name = null;
        holder.transfer_name = null;
        holder.result = null;
        this.target = null;
    }
}
