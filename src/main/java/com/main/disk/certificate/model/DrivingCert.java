/*
 * Holds a driving licence's fields parsed from a record's fields JSON, together with its images,
 * and supplies the holder name and licence number as the record summary.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

//驾照
public class DrivingCert extends CertModel {

    private String fullName; // 姓名
    private String cardNumber; // 证号
    private String cardClass; // 准驾车型
    private String startDate; // 有效期开始时间
    private String endDate; // 有效期结束时间
    private String cardId; // 档案编号

    /**
     * Leaves every field null; passed through CertUtils.toJson, null dates become empty strings
     * and other null fields drop out, since JSONObject.put removes a key given null.
     */
    public DrivingCert() {

    }

    /**
     * Absent keys become empty strings, so objects built here hold no null fields; the keys match
     * those CertUtils.toJson writes for DRIVING_CARD.
     */
    public DrivingCert(JSONObject json) {
        fullName = json.optString("full_name", "");
        cardNumber = json.optString("card_number", "");
        cardClass = json.optString("class", "");
        startDate = json.optString("start_date", "");
        endDate = json.optString("end_date", "");
        cardId = json.optString("card_id", "");
        // Without an images key the inherited empty list is kept.
        if (json.has("images")) {
            this.parseImages(json.optJSONArray("images"));
        }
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

    public String getCardClass() {
        return cardClass;
    }

    public void setCardClass(String cardClass) {
        this.cardClass = cardClass;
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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String getPrimaryName() {
        return this.fullName;
    }

    @Override
    public String getPrimaryNumber() {
        return this.cardNumber;
    }
}
