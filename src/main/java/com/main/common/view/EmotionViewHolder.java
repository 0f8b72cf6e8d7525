/*
 * Holds a cell's container, image and caption views so recycled emoji cells skip repeated lookups;
 * it also keeps its adapter.
 */
package com.main.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EmotionViewHolder {

    final EmotionAdapter adapter;
    public View layout;
    public ImageView imageView;
    public TextView textView;

    EmotionViewHolder(EmotionAdapter emotionAdapter) {
        adapter = emotionAdapter;
    }

}
