/*
 * Holds a social security card record read from JSON, with a full name, a social id, a card number
 * and a validity range. Unlike the other card models, its primary number is the social id rather
 * than the card number, so summary views show the id. Images go to the inherited parser only when
 * present.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

public class CertSocialSecurityCard extends CertModel {
    private String fullName;
    private String socialId;
    private String cardNumber;
    private String startDate;
    private String endDate;

    public CertSocialSecurityCard() {
    }

    /**
     * Every string defaults to "" when its key is missing.
     */
    public CertSocialSecurityCard(JSONObject json) {
        fullName = json.optString("full_name", "");
        socialId = json.optString("social_id", "");
        cardNumber = json.optString("card_number", "");
        startDate = json.optString("start_date", "");
        endDate = json.optString("end_date", "");
        // Without the key the image parser is never called.
        if(json.has("images")){
            parseImages(json.optJSONArray("images"));
        }
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String getPrimaryName() {
        return  fullName;
    }

    /**
     * This returns socialId, so a card with an empty social id shows an empty number even when
     * cardNumber is filled.
     */
    @Override
    public String getPrimaryNumber() {
        return  socialId;
    }
}
