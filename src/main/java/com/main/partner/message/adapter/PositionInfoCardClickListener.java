/*
 * Callback for a tap on a position info card, given the whole card object.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.PositionInfoCard;

public interface PositionInfoCardClickListener {
    /*** 职位卡片点击*/
    void onPositionInfoCardClick(PositionInfoCard card);
}
