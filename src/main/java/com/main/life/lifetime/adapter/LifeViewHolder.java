/*
 * Plain view holder for life lists that only passes the context and item view to the shared base
 * holder.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.view.View;

import com.main.world.legend.adapter.BaseRecylerViewHolder;

class LifeViewHolder extends BaseRecylerViewHolder {

    public LifeViewHolder(Context context, View view) {
        super(context, view);
    }
}
