/*
 * Row holder with no fields of its own, for rows that need only what BaseRecylerViewHolder builds
 * from the context and item view.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.world.legend.adapter.BaseRecylerViewHolder;

class GenericItemHolder extends BaseRecylerViewHolder {

    public GenericItemHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
