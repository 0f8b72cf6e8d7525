/*
 * Fills the single-image post row. After the base holder binds the shared fields, it loads the
 * first media item into the thumbnail and shows the video overlay only for a video item. When an
 * icon view exists, it swaps the icon for the publish time.
 */
package com.main.world.circle.adapter;

import android.view.View;

import butterknife.BindView;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.MediaItem;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 一张图片
 */
class BrowsePostListAdapter$ViewHolderOneImage extends BrowsePostViewHolder {
  @BindView(R.id.iv_thumbnail)
  GifImageView oneImage;
  @BindView(R.id.iv_video)
  RoundedImageView videoLabel;
  final BrowsePostListAdapter adapter;

  public BrowsePostListAdapter$ViewHolderOneImage(BrowsePostListAdapter adapter, View view) {
    super(adapter, view, PostType.DEFAULT);
    this.adapter = adapter;
    // The overlay starts hidden until onBindItem sees a video item.
    videoLabel.setVisibility(View.GONE);
  }

  @Override
  public void onBindItem(int groupPosition, int childPosition) {
    super.onBindItem(groupPosition, childPosition);

    PostModel postModel = adapter.getChild(groupPosition, childPosition);

    // An empty image list leaves the thumbnail and overlay as the last binding set them.
    if (!postModel.getImageList().isEmpty()) {
      MediaItem mediaItem = postModel.getImageList().get(0);
      adapter.loadImage(oneImage, mediaItem.getUrl());
      videoLabel.setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
    }

    // iconView and publishTimeView are inherited from the base holder; the null check covers
    // layouts that have no icon view.
    if (iconView != null) {
      iconView.setVisibility(View.GONE);
      publishTimeView.setVisibility(View.VISIBLE);
    }
  }
}
