/*
 * Holds household register details and images parsed from a record's fields JSON, and gives the
 * householder name and card number as the record summary.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

/**
 * 户口信息
 */
public class ResidenceBookletCert extends CertModel {
    private String hukouType; // 户口性质
    private String fullName; // 户主姓名
    private String cardNumber; // 证件号码
    private String address; // 详细地址
    private String remark; // 备注

    public ResidenceBookletCert() {

    }

    /**
     * Keys missing from the JSON become empty strings; CertUtils.toJson writes the same five keys
     * for RESIDENCE_BOOKLET, so a parsed object round-trips except for its image URLs.
     */
    public ResidenceBookletCert(JSONObject json) {
        hukouType = json.optString("hukou_type", "");
        fullName = json.optString("full_name", "");
        cardNumber = json.optString("card_number", "");
        address = json.optString("address", "");
        remark = json.optString("remark", "");

        // Without an images key the inherited empty list stays in place.
        if (json.has("images")) {
            this.parseImages(json.optJSONArray("images"));
        }
    }

    public String getHukouType() {
        return hukouType;
    }

    public void setHukouType(String hukouType) {
        this.hukouType = hukouType;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
