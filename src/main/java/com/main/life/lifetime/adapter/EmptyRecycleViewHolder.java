/*
 * A view holder that wraps the given item view and adds no fields or binding.
 */
package com.main.life.lifetime.adapter;

import android.view.View;

import com.main.common.component.base1.BaseRecycleViewHolder;

public class EmptyRecycleViewHolder extends BaseRecycleViewHolder {
    public EmptyRecycleViewHolder(View itemView) {
        super(itemView);
    }
}
