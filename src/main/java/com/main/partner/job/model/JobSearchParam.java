/*
 * Mutable bag of string job search filters, the type JobParamsPresenter.search accepts. The fields
 * are public, so a caller can set them directly or through the setters, and any field left unset
 * stays null. Only some fields have getters, so code reading the others uses the fields
 * themselves.
 */
package com.main.partner.job.model;

public class JobSearchParam {
    public String search;
    public String trade;
    public String jobPay;
    public String addr;
    public String position;
    public String education;
    public String workTime;
    public String workType;

    @Override
    public String toString() {
        return "SearchParam{" +
                "search='" + search + '\'' +
                ", trade='" + trade + '\'' +
                ", jobPay='" + jobPay + '\'' +
                ", addr='" + addr + '\'' +
                ", position='" + position + '\'' +
                ", education='" + education + '\'' +
                ", workTime='" + workTime + '\'' +
                ", workType='" + workType + '\'' +
                '}';
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public void setJobPay(String jobPay) {
        this.jobPay = jobPay;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
