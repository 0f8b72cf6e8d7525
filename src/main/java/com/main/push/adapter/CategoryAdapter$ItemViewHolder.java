/*
 * View holder for one category row, holding its arrow, edit, delete and drag-handle icons and its
 * title. As an ItemSelectionListener it dims the whole row to half opacity while it is selected
 * for dragging, and undoes that when the row is released.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.push.helper.ItemSelectionListener;
import com.oblefen.androidclient.R;

class CategoryAdapter$ItemViewHolder extends BaseRecycleViewHolder implements ItemSelectionListener {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_drag)
    ImageView ivDrag;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public CategoryAdapter$ItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onItemSelected() {
        // Half opacity marks the row being dragged; onItemCleared restores it to 1.0.
        itemView.setAlpha(0.5f);
    }

    @Override
    public void onItemCleared() {
        // Resets the background and restores full opacity after release.
        itemView.setBackgroundColor(0);
        itemView.setAlpha(1.0f);
    }
}
