/*
 * Row holder for the recent-contacts list. bind looks up the RecentContact at the row position and
 * passes it, together with every inherited row view, to the adapter's renderContact, which fills
 * them.
 */
package com.main.partner.message.adapter;

import android.view.View;

import com.main.partner.message.entity.RecentContact;

//最近聊天
public class RecentContactViewHolder extends AbsChatContactAdapter$RecentContactBaseViewHolder {
    final AbsChatContactAdapter contactAdapter;
    RecentContactViewHolder(AbsChatContactAdapter chatadapter, View convertView) {
        super(chatadapter,convertView);
        this.contactAdapter=chatadapter;
    }

    @Override
    public void bind(int position) {
        // Fails if position is outside the adapter's data or the entry is not a RecentContact.
        RecentContact recentContact = (RecentContact) contactAdapter.data.get(position);
        contactAdapter.renderContact(recentContact, tvName, ivAvatar, tvTime, tvDesc, messageItemCount, clContent, messageItemFail, ivNoticeOff,ivCompanyAvatar);
    }

}
