/*
 * Holder for the header row built by createHeaderHolder; its bindView does nothing, so the wrapped
 * headerView appears exactly as it was set.
 */
package com.main.life.diary.adapter;

import android.view.View;

class BaseRecyclerHeaderHolder extends BaseRecyclerAdapter$BaseViewHolder {
    final BaseRecyclerAdapter owner;

    BaseRecyclerHeaderHolder(BaseRecyclerAdapter baseRecyclerAdapter, View itemView) {
        super(baseRecyclerAdapter, itemView);
        owner = baseRecyclerAdapter;
    }

    @Override
    public void bindView(View view, int position) {
    }
}
