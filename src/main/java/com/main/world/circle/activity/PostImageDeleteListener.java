/*
 * Click handler for an image item's delete icon in PostReplyActivity. It does nothing while the
 * submit button is disabled. Otherwise it reads the item's child index before removeView, removes
 * the uploadItems and selectedImages entries at that index, and then refreshes through
 * updateImageViews.
 */
package com.main.world.circle.activity;

import android.view.View;

class PostImageDeleteListener implements View.OnClickListener {
    final PostImageItemView imageItem;

    PostImageDeleteListener(PostImageItemView imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public void onClick(View view) {
        if (!imageItem.activity.submitButton.isEnabled()) {
            return;
        }
        imageItem.activity.uploadItems.remove(imageItem.activity.imageList.indexOfChild(imageItem));
        imageItem.activity.selectedImages.remove(imageItem.activity.imageList.indexOfChild(imageItem));
        imageItem.activity.imageList.removeView(imageItem);
        imageItem.activity.updateImageViews();
    }
}
