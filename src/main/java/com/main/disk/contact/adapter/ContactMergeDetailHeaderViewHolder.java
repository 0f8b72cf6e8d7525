/*
 * Holder for a header row of a ContactMergeDetailAdapter; it keeps that adapter and binds nothing
 * for any position.
 */
package com.main.disk.contact.adapter;

import android.view.View;

import com.main.common.component.base.ViewHolderBase;

class ContactMergeDetailHeaderViewHolder extends ViewHolderBase {

    final ContactMergeDetailAdapter adapter;

    public ContactMergeDetailHeaderViewHolder(ContactMergeDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int pos) {
    }
}
