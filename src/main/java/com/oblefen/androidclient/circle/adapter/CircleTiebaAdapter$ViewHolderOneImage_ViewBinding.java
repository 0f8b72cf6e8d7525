/*
 * Binds the six views the Tieba single-image row holder needs. Each view is looked up by id in the
 * row view with Utils.findRequiredViewAsType, and all six are cleared again in unbind.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleTiebaAdapter$ViewHolderOneImage_ViewBinding<T extends CircleTiebaAdapter.ViewHolderOneImage> implements Unbinder {
    protected T target;

    public CircleTiebaAdapter$ViewHolderOneImage_ViewBinding(T target, View source) {
        this.target = target;

        // The single picture uses the id iv_image1, the same id as the first slot of the default
        // row, while the video mark here has its own id, iv_video.
        target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'oneImage'", GifImageView.class);
        target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeCount'", TextView.class);
        target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeTv'", ImageView.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
        target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once unbind has set target to null, any later call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.oneImage = null;
        target.likeCount = null;
        target.replyCount = null;
        target.likeTv = null;
        target.userIcon = null;
        target.videoLabel = null;

        this.target = null;
    }
}
