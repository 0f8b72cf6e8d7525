/*
 * Binds the single-image topic row holder. The picture view with id iv_thumbnail and the video
 * mark with id iv_video are found in the row view and assigned to the holder. unbind clears both,
 * then its own reference, after which another unbind throws.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleTopicListAdapter$ViewHolderOneImage_ViewBinding<T extends CircleTopicListAdapter.ViewHolderOneImage> implements Unbinder {
    protected T target;

    public CircleTopicListAdapter$ViewHolderOneImage_ViewBinding(T target, View source) {
        this.target = target;

        target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'oneImage'", GifImageView.class);
        target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.oneImage = null;
        target.videoLabel = null;

        this.target = null;
    }
}
