/*
 * Wires the views of the Tieba default-row holder to views found in a row layout, and releases
 * them again. The constructor looks up each required view by resource id in the given source view
 * and assigns it to the target holder. It groups the three image slots and the three video marks
 * into lists. unbind nulls every field the constructor set and then drops its own reference to the
 * holder.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleTiebaAdapter$ViewHolderDefault_ViewBinding<T extends CircleTiebaAdapter.ViewHolderDefault> implements Unbinder {
    protected T target;

    public CircleTiebaAdapter$ViewHolderDefault_ViewBinding(T target, View source) {
        this.target = target;

        target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeTv'", ImageView.class);
        target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeCount'", TextView.class);
        target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
        target.imagesView = Utils.findRequiredView(source, R.id.linear_images, "field 'imagesView'");
        // Utils.listFilteringNull builds each list in slot order 1, 2, 3. The holder's bind loop
        // depends on that order, because it pairs the image at index pos with the video mark at
        // the same index.
        target.imageViewList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'imageViewList'", GifImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'imageViewList'", GifImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'imageViewList'", GifImageView.class));
        target.imageLabels = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'imageLabels'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'imageLabels'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'imageLabels'", ImageView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag. A second unbind finds it already null and throws
        // instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userIcon = null;
        target.likeTv = null;
        target.likeCount = null;
        target.replyCount = null;
        target.imagesView = null;
        target.imageViewList = null;
        target.imageLabels = null;

        this.target = null;
    }
}
