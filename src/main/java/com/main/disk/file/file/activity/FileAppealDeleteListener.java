/*
 * Deletes a tapped appeal image, keeping the activity's image data list and image views aligned.
 */
package com.main.disk.file.file.activity;

import android.view.View;

class FileAppealDeleteListener implements View.OnClickListener {

    FileAppealDeleteListener(FileAppealImageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The index is read before removeView, because after removal indexOfChild would no longer
        // find the item.
        item.parentActivity.imageItems.remove(item.parentActivity.imageList.indexOfChild(item));
        item.parentActivity.imageList.removeView(item);
        item.parentActivity.rlPicChoose.setVisibility(View.VISIBLE);
    }

    final FileAppealImageItem item;
}
