/*
 * Holder for the footer row built by createFooterHolder; its bindView does nothing, so the wrapped
 * footerView appears exactly as it was set.
 */
package com.main.life.diary.adapter;

import android.view.View;

class BaseRecyclerFooterHolder extends BaseRecyclerAdapter$BaseViewHolder {
    final BaseRecyclerAdapter owner;

    BaseRecyclerFooterHolder(BaseRecyclerAdapter baseRecyclerAdapter, View itemView) {
        super(baseRecyclerAdapter, itemView);
        owner = baseRecyclerAdapter;
    }

    @Override
    public void bindView(View view, int position) {
    }
}
