/*
 * Holds the three image slots of a multi-image post row and fills them from the post's media list
 * each time the row is bound. ButterKnife binds the views in the constructor. onBindItem first
 * lets the base holder bind the shared fields. It then shows up to three images, marks video items
 * with their overlay, and handles the unused slots so a recycled row keeps no stale pictures.
 */
package com.main.world.circle.adapter;

import android.view.View;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.main.common.view.LabelGifImageView;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.MediaItem;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 多张图片
 */
class BrowsePostListAdapter$ViewHolderMoreImage extends BrowsePostViewHolder {

  /**
   * Slots in layout order; index j here pairs with index j in videoLabels.
   */
  @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
  List<LabelGifImageView> imageViewList;

  @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
  List<RoundedImageView> videoLabels;

  final BrowsePostListAdapter adapter;

  public BrowsePostListAdapter$ViewHolderMoreImage(BrowsePostListAdapter adapter, View view) {
    super(adapter, view, PostType.DEFAULT);
    this.adapter = adapter;
    ButterKnife.bind(this, view);

    // Every video overlay starts hidden; onBindItem reveals it only for a video item.
    for (int i = 0; i < videoLabels.size(); i++) {
      videoLabels.get(i).setVisibility(View.GONE);
    }
  }

  @Override
  public void onBindItem(int groupPosition, int childPosition) {
    super.onBindItem(groupPosition, childPosition);
    PostModel postModel = adapter.getChild(groupPosition, childPosition);


    List<MediaItem> images = postModel.getImageList();

    // With a null image list nothing here changes, so the slots keep what the previous binding
    // set.
    if (images != null) {
      // Caps the work at the slot count: five images fill slots 0 to 2, while one image fills slot
      // 0 only.
      int length = Math.min(images.size(), imageViewList.size());

      for (int j = 0; j < length; j++) {
        GifImageView imageView = imageViewList.get(j);
        imageView.setVisibility(View.VISIBLE);

        MediaItem mediaItem = images.get(j);
        adapter.loadImage(imageView, mediaItem.getUrl());

        RoundedImageView videoLabel = videoLabels.get(j);
        videoLabel.setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
      }

      // Leftover slots become INVISIBLE rather than GONE, so they still take up their space in the
      // row.
      for (int j = length; j < imageViewList.size(); j++) {
        GifImageView imageView = imageViewList.get(j);
        imageView.setVisibility(View.INVISIBLE);
        videoLabels.get(j).setVisibility(View.GONE);
      }
    }

  }
}
