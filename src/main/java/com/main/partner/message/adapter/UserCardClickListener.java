/*
 * Callback for a tap on a user card, given its UserCardInfo.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.UserCardInfo;

public interface UserCardClickListener {
    /*** 名片卡点击*/
    void onUserCardClick(UserCardInfo card);
}
