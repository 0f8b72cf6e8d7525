/*
 * Gives the contact list a RecyclerView holder type that adds nothing to `BaseRecycleViewHolder`.
 */
package com.main.disk.contact.adapter;

import android.view.View;

import com.main.common.component.base1.BaseRecycleViewHolder;

class ContactItemViewHolder extends BaseRecycleViewHolder {

    public ContactItemViewHolder(View view) {
        super(view);
    }
}
