/*
 * Holds one BaseRecyclerAdapter row: the owning adapter, the root view that onBindViewHolder
 * passes back, and the view fields bound when the holder is built.
 */
package com.main.life.diary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseRecyclerAdapter$BaseViewHolder extends RecyclerView.ViewHolder {
    final BaseRecyclerAdapter adapter;
    View view;

    public BaseRecyclerAdapter$BaseViewHolder(BaseRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.view = itemView;
        // Runs in the constructor, so @BindView fields in subclasses are filled before any
        // bindView call reaches them.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindView(View view, int listPosition);
}
