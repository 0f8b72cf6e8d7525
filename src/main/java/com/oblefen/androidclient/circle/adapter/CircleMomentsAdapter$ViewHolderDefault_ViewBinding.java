/*
 * Binds CircleMomentsAdapter.ViewHolderDefault to its row: the constructor fetches the user icon,
 * the image container as a plain View, and two ordered trios of image and video-label views,
 * throwing if any required id is missing. unbind clears all four fields and the target, and a
 * second call throws because target is already null.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleMomentsAdapter$ViewHolderDefault_ViewBinding<T extends CircleMomentsAdapter.ViewHolderDefault> implements Unbinder {
    protected T target;

    public CircleMomentsAdapter$ViewHolderDefault_ViewBinding(T target, View view) {
        this.target = target;
        target.userIcon = Utils.findRequiredViewAsType(view, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
        target.imagesView = Utils.findRequiredView(view, R.id.vs_image, "field 'imagesView'");
        // Index i of imageViewList pairs with index i of videoLabels, which bindView relies on
        // when it shows or hides each label.
        target.imageViewList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.iv_image1, "field 'imageViewList'", GifImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_image2, "field 'imageViewList'", GifImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_image3, "field 'imageViewList'", GifImageView.class));
        target.videoLabels = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.iv_video1, "field 'videoLabels'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_video2, "field 'videoLabels'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_video3, "field 'videoLabels'", ImageView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.userIcon = null;
        target.imagesView = null;
        target.imageViewList = null;
        target.videoLabels = null;

        this.target = null;
    }
}
