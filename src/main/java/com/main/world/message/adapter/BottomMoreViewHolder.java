/*
 * Caches one row's icon view so that BottomMoreAdapter can skip the lookup when the row is
 * recycled.
 */
package com.main.world.message.adapter;

import com.main.common.view.DiskIconView;

class BottomMoreViewHolder {

    final BottomMoreAdapter adapter;
    DiskIconView icon;

    BottomMoreViewHolder(BottomMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
