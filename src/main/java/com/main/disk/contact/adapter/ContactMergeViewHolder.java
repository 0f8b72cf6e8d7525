/*
 * Holder for an item row of a ContactMergeAdapter; it keeps that adapter and binds nothing for any
 * position.
 */
package com.main.disk.contact.adapter;

import android.view.View;

import com.main.common.component.base.ViewHolderBase;

class ContactMergeViewHolder extends ViewHolderBase {

    final ContactMergeAdapter adapter;

    public ContactMergeViewHolder(ContactMergeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int pos) {
    }
}
