/*
 * A holder for empty rows whose view is disabled on creation and left as is on every bind.
 */
package com.main.life.lifetime.adapter;

import android.view.View;

import com.main.common.component.base.ViewHolderBase;

public class EmptyViewHolder extends ViewHolderBase {

    public EmptyViewHolder(View itemView) {
        super(itemView);
        itemView.setEnabled(false);
    }

    @Override
    public void bindItem(int position) {
    }
}
