/*
 * A list item holder for rows with no content; binding leaves the view untouched.
 */
package com.main.life.lifetime.adapter;

import android.view.View;

import com.main.common.component.base.ItemViewHolder;

public class EmptyItemHolder extends ItemViewHolder {

    public EmptyItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItem(int sectionIndexer, int itemIndexer) {

    }
}
