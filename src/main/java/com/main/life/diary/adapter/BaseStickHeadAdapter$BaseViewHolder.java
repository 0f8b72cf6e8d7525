/*
 * Base holder for BaseStickHeadAdapter rows: it keeps the owning adapter and binds @BindView
 * fields from itemView on construction, and subclasses fill the row in bindItem by list position.
 */
package com.main.life.diary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseStickHeadAdapter$BaseViewHolder extends RecyclerView.ViewHolder {
    final BaseStickHeadAdapter adapter;

    public BaseStickHeadAdapter$BaseViewHolder(BaseStickHeadAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindItem(int listPosition);
}
