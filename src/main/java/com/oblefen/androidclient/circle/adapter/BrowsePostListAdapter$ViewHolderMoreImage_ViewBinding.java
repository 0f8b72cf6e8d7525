/*
 * Connects ViewHolderMoreImage to its inflated row: the constructor looks up the three image views
 * and the three video-label views by id and stores each trio, in id order, as a list on the
 * holder, throwing if any id is absent. unbind clears both lists and the target, and may run only
 * once.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.LabelGifImageView;

public class BrowsePostListAdapter$ViewHolderMoreImage_ViewBinding<T extends BrowsePostListAdapter.ViewHolderMoreImage> implements Unbinder {
    protected T target;

    public BrowsePostListAdapter$ViewHolderMoreImage_ViewBinding(T target, View view) {
        this.target = target;
        // List order follows the ids 1, 2, 3, so index i of imageViewList pairs with index i of
        // videoLabels in the adapter's loops.
        target.imageViewList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.iv_image1, "field 'imageViewList'", LabelGifImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_image2, "field 'imageViewList'", LabelGifImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_image3, "field 'imageViewList'", LabelGifImageView.class));
        target.videoLabels = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.iv_video1, "field 'videoLabels'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_video2, "field 'videoLabels'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_video3, "field 'videoLabels'", ImageView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imageViewList = null;
        target.videoLabels = null;

        this.target = null;
    }
}
