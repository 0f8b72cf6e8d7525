/*
 * Deletes a ResumeCommentActivity image item. The child index is read before removeView, since
 * afterwards the view is no longer a child. That index is used to drop the matching uploadItems
 * and selectedImages entries before updateImageViews refreshes.
 */
package com.main.world.circle.activity;

import android.view.View;

class ResumeImageDeleteListener implements View.OnClickListener {
    final ResumeImageItemView imageItem;

    ResumeImageDeleteListener(ResumeImageItemView imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public void onClick(View view) {
        imageItem.activity.uploadItems.remove(imageItem.activity.imageList.indexOfChild(imageItem));
        imageItem.activity.selectedImages.remove(imageItem.activity.imageList.indexOfChild(imageItem));
        imageItem.activity.imageList.removeView(imageItem);
        imageItem.activity.updateImageViews();
    }
}
