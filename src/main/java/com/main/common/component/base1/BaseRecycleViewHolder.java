/*
 * View holder that binds the subclass's ButterKnife-annotated fields to the item view when it is
 * constructed.
 */
package com.main.common.component.base1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
