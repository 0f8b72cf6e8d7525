/*
 * Holds the thumbnail domain string that UserInfo reads from config.thumb_domain.
 */
package com.main.partner.user.model;

public class ThumbConfig {

    public String getThumbDomain() {
        return thumbDomain;
    }

    public void setThumbDomain(String thumbDomain) {
        this.thumbDomain = thumbDomain;
    }

    private String thumbDomain;
}
