/*
 * Binds the multi-picture row holder of the topic list. The constructor finds the three image
 * slots and three video marks by id in the row view and stores each group as a list in slot order.
 * unbind nulls both lists and then its own holder reference.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.LabelGifImageView;

public class CircleTopicListAdapter$ViewHolderMoreImage_ViewBinding<T extends CircleTopicListAdapter.ViewHolderMoreImage> implements Unbinder {
    protected T target;

    public CircleTopicListAdapter$ViewHolderMoreImage_ViewBinding(T target, View source) {
        this.target = target;

        // Both lists are built in the same slot order, 1 to 3, which the holder's bind relies on
        // when it pairs image pos with video mark pos.
        target.imageViewList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'imageViewList'", LabelGifImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'imageViewList'", LabelGifImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'imageViewList'", LabelGifImageView.class));
        target.videoLabels = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'videoLabels'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'videoLabels'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'videoLabels'", ImageView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageViewList = null;
        target.videoLabels = null;

        this.target = null;
    }
}
