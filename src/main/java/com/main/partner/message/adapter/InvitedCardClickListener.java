/*
 * Callback that receives the team id of a clicked invitation card.
 */
package com.main.partner.message.adapter;

public interface InvitedCardClickListener {
    void onInvitedCardClick(String teamId);
}
