/*
 * Callback for a tap on a job offer card, given its id and title.
 */
package com.main.partner.message.adapter;

public interface JobOfferCardClickListener {
    /*** 职位卡片点击*/
    void onJobOfferCardClick(String jobOfferId, String jobOfferTitle);
}
