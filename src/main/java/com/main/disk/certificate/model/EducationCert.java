/*
 * Holds an education certificate with two parallel slots of graduate details, suffix 1 and suffix
 * 2, parsed from a record's fields JSON along with its images. The first slot supplies the summary
 * name and number, and CertUtils.toJson writes both slots back under the same keys.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

//学历
public class EducationCert extends CertModel {

    private String fullName1; // 姓名
    private String cardNumber1; // 证书编号
    private String major1; // 专业
    private String school1; // 学校
    private String issueDate1; // 毕业日期
    private String principal1; // 校长

    /**
     * The second slot mirrors the first field for field; its keys end in _2 instead of _1.
     */
    private String fullName2; // 姓名
    private String cardNumber2; // 证书编号
    private String major2; // 专业
    private String school2; // 学校
    private String issueDate2; // 毕业日期
    private String principal2; // 校长

    /**
     * Leaves all twelve fields null; CertUtils.toJson turns null issue dates into empty strings
     * while other null fields drop out of the JSON.
     */
    public EducationCert() {

    }

    /**
     * Absent keys become empty strings, so both slots always hold text even when the payload
     * describes one certificate; a payload with only full_name_1 leaves the other five slot-one
     * fields and all six slot-two fields empty.
     */
    public EducationCert(JSONObject json) {
        fullName1 = json.optString("full_name_1", "");
        cardNumber1 = json.optString("card_number_1", "");
        major1 = json.optString("major_1", "");
        school1 = json.optString("school_1", "");
        issueDate1 = json.optString("issue_date_1", "");
        principal1 = json.optString("principal_1", "");

        fullName2 = json.optString("full_name_2", "");
        cardNumber2 = json.optString("card_number_2", "");
        major2 = json.optString("major_2", "");
        school2 = json.optString("school_2", "");
        issueDate2 = json.optString("issue_date_2", "");
        principal2 = json.optString("principal_2", "");

        // Without an images key the inherited empty list stays in place.
        if (json.has("images")) {
            this.parseImages(json.optJSONArray("images"));
        }
    }

    public String getFullName1() {
        return fullName1;
    }

    public String getCardNumber1() {
        return cardNumber1;
    }

    public String getMajor1() {
        return major1;
    }

    public String getSchool1() {
        return school1;
    }

    public String getIssueDate1() {
        return issueDate1;
    }

    public String getPrincipal1() {
        return principal1;
    }

    public String getFullName2() {
        return fullName2;
    }

    public String getCardNumber2() {
        return cardNumber2;
    }

    public String getMajor2() {
        return major2;
    }

    public String getSchool2() {
        return school2;
    }

    public String getIssueDate2() {
        return issueDate2;
    }

    public String getPrincipal2() {
        return principal2;
    }

    public void setFullName1(String fullName1) {
        this.fullName1 = fullName1;
    }

    public void setCardNumber1(String cardNumber1) {
        this.cardNumber1 = cardNumber1;
    }

    public void setMajor1(String major1) {
        this.major1 = major1;
    }

    public void setSchool1(String school1) {
        this.school1 = school1;
    }

    public void setIssueDate1(String issueDate1) {
        this.issueDate1 = issueDate1;
    }

    public void setPrincipal1(String principal1) {
        this.principal1 = principal1;
    }

    public void setFullName2(String fullName2) {
        this.fullName2 = fullName2;
    }

    public void setCardNumber2(String cardNumber2) {
        this.cardNumber2 = cardNumber2;
    }

    public void setMajor2(String major2) {
        this.major2 = major2;
    }

    public void setSchool2(String school2) {
        this.school2 = school2;
    }

    public void setIssueDate2(String issueDate2) {
        this.issueDate2 = issueDate2;
    }

    public void setPrincipal2(String principal2) {
        this.principal2 = principal2;
    }

    /**
     * Only slot one is consulted, even when it is empty and slot two is filled.
     */
    @Override
    public String getPrimaryName() {
        return this.fullName1;
    }

    @Override
    public String getPrimaryNumber() {
        return this.cardNumber1;
    }
}
