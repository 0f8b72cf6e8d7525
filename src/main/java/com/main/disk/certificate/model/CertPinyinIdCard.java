/*
 * Holds an ID card record written in pinyin, read from JSON: two name parts, a card number and a
 * validity range. It reads the same keys as the passport model and builds its primary name and
 * number the same way, surname and given name joined by a space, then the card number. Images go
 * to the inherited parser only when present.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

public class CertPinyinIdCard  extends CertModel{
    private String pinyinSurname;
    private String pinyinGivenName;
    private String cardNumber;
    private String startDate;
    private String endDate;

    public CertPinyinIdCard() {
    }

    /**
     * Missing keys become "", so a partly filled object still gives non-null strings for every
     * field.
     */
    public CertPinyinIdCard(JSONObject json) {
        pinyinSurname = json.optString("py_xing", "");
        pinyinGivenName = json.optString("py_ming", "");
        cardNumber = json.optString("card_number", "");
        startDate = json.optString("start_date", "");
        endDate = json.optString("end_date", "");
    // Images are parsed only when the key is present, so records without images leave the
    // base-class image state as it was.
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
     * The surname comes first with one space after it, so "X" and "Y" give "X Y", and two empty
     * parts give a single space.
     */
    @Override
    public String getPrimaryName() {
        return pinyinSurname + " " + pinyinGivenName;
    }

    @Override
    public String getPrimaryNumber() {
        return cardNumber;
    }
}
