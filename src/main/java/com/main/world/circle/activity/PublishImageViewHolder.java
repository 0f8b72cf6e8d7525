/*
 * Holds a PublishImageController's image and delete-icon views plus a link back to that
 * controller.
 */
package com.main.world.circle.activity;

import android.widget.ImageView;

class PublishImageViewHolder {
    ImageView image;
    ImageView deleteImage;
    final PublishImageController controller;

    PublishImageViewHolder(PublishImageController controller) {
        this.controller = controller;
    }

}
