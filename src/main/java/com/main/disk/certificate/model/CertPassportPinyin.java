/*
 * Holds a passport record read from JSON, with the name split into two pinyin parts, a card number
 * and a start and end date. Its primary name joins the two name parts with a space, and its
 * primary number is the card number. Images are handed to the inherited parser only when the
 * object carries them.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

public class CertPassportPinyin extends CertModel {
    private String pinyinSurname;
    private String pinyinGivenName;
    private String cardNumber;
    private String startDate;
    private String endDate;

    public CertPassportPinyin() {
    }

    /**
     * Every field defaults to "" when its key is missing, so getPrimaryName never sees a null part
     * unless a setter has stored one.
     */
    public CertPassportPinyin(JSONObject json) {
        pinyinSurname = json.optString("py_xing", "");
        pinyinGivenName = json.optString("py_ming", "");
        cardNumber = json.optString("card_number", "");
        startDate = json.optString("start_date", "");
        endDate = json.optString("end_date", "");
        // The images array is read only when the key exists, so records without images skip the
        // base-class parsing.
        if(json.has("images")){
            parseImages(json.optJSONArray("images"));
        }
    }

    public String getPinyinSurname() {
        return pinyinSurname;
    }

    public void setPinyinSurname(String pinyinSurname) {
        this.pinyinSurname = pinyinSurname;
    }

    public String getPinyinGivenName() {
        return pinyinGivenName;
    }

    public void setPinyinGivenName(String pinyinGivenName) {
        this.pinyinGivenName = pinyinGivenName;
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
    /**
     * The surname goes first, so "X" and "Y" give "X Y"; when both parts are empty the result is a
     * single space, not an empty string.
     */
    @Override
    public String getPrimaryName() {
        return  pinyinSurname + " " + pinyinGivenName;
    }

    @Override
    public String getPrimaryNumber() {
        return  cardNumber;
    }
}
