/*
 * Holds the two views of one AppInfoAdapter row, stored as that row's tag for reuse.
 */
package com.main.common.component.map.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppInfoViewHolder {

    public TextView appNameView;

    public ImageView appIconView;

    final AppInfoAdapter adapter;

    AppInfoViewHolder(AppInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
