/*
 * Holds the three counts of a private-contact import response: total contacts, those imported
 * successfully and those found to be duplicates.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class PrivateContactImportModel extends BaseRxModel {
    private int total;
    private int success;
    private int duplicate;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getDuplicate() {
        return duplicate;
    }

    public void setDuplicate(int duplicate) {
        this.duplicate = duplicate;
    }

    public PrivateContactImportModel() {
    }

    public PrivateContactImportModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    @Override
    public void parseData(JSONObject json) {
        total = json.optInt("total");
        success = json.optInt("success");
        duplicate = json.optInt("duplicate");
    }

}
