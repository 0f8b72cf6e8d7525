/*
 * Wires ViewHolderOneImage's thumbnail and video-label fields to views found by id in the row,
 * throwing if either id is absent; unbind nulls both fields and the target, and a repeated unbind
 * throws because target is already null.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class BrowsePostListAdapter$ViewHolderOneImage_ViewBinding<T extends BrowsePostListAdapter.ViewHolderOneImage> implements Unbinder {
    protected T target;

    public BrowsePostListAdapter$ViewHolderOneImage_ViewBinding(T target, View view) {
        this.target = target;
        target.oneImage = Utils.findRequiredViewAsType(view, R.id.iv_thumbnail, "field 'oneImage'", GifImageView.class);
        target.videoLabel = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'videoLabel'", ImageView.class);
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
