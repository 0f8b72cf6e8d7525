/*
 * Holder for the extra end slot of BaseStickHeadAdapter, which wraps headerView; bindItem does
 * nothing, so that view is shown as it was set.
 */
package com.main.life.diary.adapter;

import android.view.View;

class BaseStickHeadHeaderHolder extends BaseStickHeadAdapter$BaseViewHolder {
    final BaseStickHeadAdapter owner;

    BaseStickHeadHeaderHolder(BaseStickHeadAdapter baseStickHeadAdapter, View itemView) {
        super(baseStickHeadAdapter, itemView);
        owner = baseStickHeadAdapter;
    }

    @Override
    public void bindItem(int position) {
    }
}
