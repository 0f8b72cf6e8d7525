/*
 * Callback that receives the team id and share id of a clicked calendar card.
 */
package com.main.partner.message.adapter;

public interface CalendarCardClickListener {
    void onCalendarCardClick(String teamId, String shareId);
}
