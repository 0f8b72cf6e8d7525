/*
 * Holds upload endpoint strings that UserInfo.parseData fills from the upload object, using empty
 * strings for missing keys. imgUploadUrl instead holds the JSON text of an array, and stays null
 * when that array is missing.
 */
package com.main.partner.user.model;

public class UploadUrls {

    public String getImgUploadUrl() {
        return imgUploadUrl;
    }

    public void setImgUploadUrl(String imgUploadUrl) {
        this.imgUploadUrl = imgUploadUrl;
    }

    private String imgUploadUrl;

    public void setUploadUrl(String uploadUrl){
        this.uploadUrl = uploadUrl;
    }

    public String getNewUploadUrl() {
        return newUploadUrl;
    }

    public void setNewUploadUrl(String newUploadUrl) {
        this.newUploadUrl = newUploadUrl;
    }

    public String getLbUploadUrl() {
        return lbUploadUrl;
    }

    public void setLbUploadUrl(String lbUploadUrl) {
        this.lbUploadUrl = lbUploadUrl;
    }

    private String uploadUrl;
    private String newUploadUrl;
    private String lbUploadUrl;



}
