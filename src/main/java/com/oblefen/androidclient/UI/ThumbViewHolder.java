/*
 * Per-cell holder that PictureThumbAdapter stores as a view tag to reuse the thumbnail ImageView.
 */
package com.oblefen.androidclient.UI;

import android.widget.ImageView;

class ThumbViewHolder {
    final PictureThumbAdapter adapter;
    ImageView thumbImage;

    ThumbViewHolder(PictureThumbAdapter adapter) {
        this.adapter = adapter;
    }

}
