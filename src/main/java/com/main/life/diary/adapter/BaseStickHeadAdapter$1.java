package com.main.life.diary.adapter;

import android.view.View;

/**
 * Holder for the type 5 row. It shows a fixed view, so binding does nothing.
 */
class BaseStickHeadAdapter$1 extends BaseStickHeadAdapter$BaseViewHolder {
    final BaseStickHeadAdapter owner;

    BaseStickHeadAdapter$1(BaseStickHeadAdapter baseStickHeadAdapter, View itemView) {
        super(baseStickHeadAdapter, itemView);
        owner = baseStickHeadAdapter;
    }

    @Override
    public void bindItem(int position) {
    }
}
