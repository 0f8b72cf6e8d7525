/*
 * Holds a vehicle licence record read from JSON: plate number, owner name, model, vehicle
 * identification number, engine number and issue date. Its primary name is the owner name and its
 * primary number is the plate number, not the vehicle identification number or the engine number,
 * so a summary card shows the plate. Images are handed to the inherited parser only when present.
 */
package com.main.disk.certificate.model;

import org.json.JSONObject;

public class CertVehicleLicense extends CertModel {
    private String plateNo;
    private String fullName;
    private String model;
    private String vin;
    private String engineNo;
    private String issueDate;

    public CertVehicleLicense() {
    }

    /**
     * Each field defaults to "" when its key is missing, so every getter returns a non-null string
     * after this constructor.
     */
    public CertVehicleLicense(JSONObject json) {
        plateNo = json.optString("plate_no", "");
        fullName = json.optString("full_name", "");
        model = json.optString("model", "");
        vin = json.optString("vin", "");
        engineNo = json.optString("engine_no", "");
        issueDate = json.optString("issue_date", "");
        // Records without images never call the base parser.
        if(json.has("images")){
            parseImages(json.optJSONArray("images"));
        }
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }
    @Override
    public String getPrimaryName() {
        return  fullName;
    }

    /**
     * The plate is the number shown for this card in summary views.
     */
    @Override
    public String getPrimaryNumber() {
        return  plateNo;
    }
}
