package com.main.life.diary.adapter;

import android.view.View;

/**
 * Footer holder. Its content is the fixed footer view, so binding does nothing.
 */
class BaseRecyclerAdapter$2 extends BaseRecyclerAdapter$BaseViewHolder {
    final BaseRecyclerAdapter owner;

    BaseRecyclerAdapter$2(BaseRecyclerAdapter baseRecyclerAdapter, View itemView) {
        super(baseRecyclerAdapter, itemView);
        owner = baseRecyclerAdapter;
    }

    @Override
    public void bindView(View view, int position) {
    }
}
