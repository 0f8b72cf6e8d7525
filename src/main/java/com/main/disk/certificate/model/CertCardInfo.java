/*
 * Holds one card record read from a JSON object and exposes its full name and card number as the
 * primary name and number that the CertModel base class defines. Images are parsed by the
 * inherited helper only when the object carries them.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

public class CertCardInfo extends CertModel {
    private String cardName;
    private String fullName;
    private String cardNumber;
    private String remark;

    public CertCardInfo() {
    }

    /**
     * Each text field falls back to "" when its key is absent, so the getters return null only
     * after a setter is given null or the no-argument constructor is used.
     */
    public CertCardInfo(JSONObject json) {
        cardName = json.optString("card_name", "");
        fullName = json.optString("full_name", "");
        cardNumber = json.optString("card_number", "");
        remark = json.optString("remark", "");

        // The key is checked first so that a record without images never reaches parseImages.
        if(json.has("images")){
            parseImages(json.optJSONArray("images"));
        }
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * The full name, not the card name, is what a summary view shows as the holder's name.
     */
    @Override
    public String getPrimaryName() {
        return  fullName;
    }

    @Override
    public String getPrimaryNumber() {
        return  cardNumber;
    }
}
