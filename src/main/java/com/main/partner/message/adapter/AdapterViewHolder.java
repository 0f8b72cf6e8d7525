/*
 * View holder that keeps a reference to its owning chat adapter; binding an item position does
 * nothing here.
 */
package com.main.partner.message.adapter;

import android.view.View;

import com.main.common.component.base.ViewHolderBase;

class AdapterViewHolder extends ViewHolderBase {
    final BaseChatAdapter adapter;

    public AdapterViewHolder(BaseChatAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {

    }

}
