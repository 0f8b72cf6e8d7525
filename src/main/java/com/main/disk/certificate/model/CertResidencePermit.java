/*
 * Holds a residence permit record read from JSON, with a full name, card number, end date and
 * address. It reports the full name and card number as its primary values for shared card views.
 * Images are parsed by the base class only when the JSON includes them.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

public class CertResidencePermit extends CertModel {
    private String fullName;
    private String cardNumber;
    private String endDate;
    private String address;

    public CertResidencePermit() {
    }

    /**
     * Each field defaults to "" when its key is missing, so a sparse object still gives non-null
     * getters.
     */
    public CertResidencePermit(JSONObject json) {
        fullName = json.optString("full_name", "");
        cardNumber = json.optString("card_number", "");
        endDate = json.optString("end_date", "");
        address = json.optString("address", "");
        // Images are parsed only when the key exists.
        if(json.has("images")){
            parseImages(json.optJSONArray("images"));
        }
    }

    public String getFullName() {
        return fullName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAddress() {
        return address;
    }
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * Summary views show the full name with the card number below it.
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
