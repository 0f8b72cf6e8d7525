/*
 * Serializable holder for a scan-to-login prompt: fromJson fills it from one JSON object, the
 * getters feed the display, and toString dumps every field. state marks that a JSON object was
 * actually read, while status is a separate flag copied from the payload. cid, type, musicTopic,
 * doParams, cancelParams, error, errNo and bigScreen are set only through their setters, never by
 * fromJson.
 */
package com.main.partner.user.model;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanLoginModel implements Serializable {
    /**
     * True only after fromJson received a non-null object; a default instance, or one built from
     * null, keeps false.
     */
    private boolean state;
    private String error;
    private int errNo;
    private boolean status;
    /**
     * Non-null after fromJson with a non-null object, null otherwise.
     */
    private String[] icon;
    /**
     * These three texts start as empty strings, so an unparsed model gives "" for them rather than
     * null, unlike the other strings.
     */
    private String tipText = "";
    private String buttonText = "";
    private String cancelText = "";
    private String doUrl, cancelUrl;
    private String cid;
    private int type;
    private String musicTopic;
    private String doParams, cancelParams;
    private String knowText;
    private boolean bigScreen;
    private boolean trustDevice;
    private String deviceName;
    private String activateText;
    private String activateUrl;
    private String tipTextNew;
    /**
     * In milliseconds, derived from the payload's seconds in fromJson.
     */
    private long activationTime;

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public String getKnowText() {
        return knowText;
    }

    public void setKnowText(String knowText) {
        this.knowText = knowText;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String[] getIcon() {
        return icon;
    }

    public void setIcon(String[] icon) {
        this.icon = icon;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getDoUrl() {
        return doUrl;
    }

    public void setDoUrl(String doUrl) {
        this.doUrl = doUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getMusicTopic() {
        return musicTopic;
    }

    public void setMusicTopic(String musicTopic) {
        this.musicTopic = musicTopic;
    }

    public String getDoParams() {
        return doParams;
    }

    public void setDoParams(String doParams) {
        this.doParams = doParams;
    }

    public String getCancelParams() {
        return cancelParams;
    }

    public void setCancelParams(String cancelParams) {
        this.cancelParams = cancelParams;
    }

    public boolean isBigScreen() {
        return bigScreen;
    }

    public void setBigScreen(boolean bigScreen) {
        this.bigScreen = bigScreen;
    }

    public boolean isTrustDevice() {
        return trustDevice;
    }

    public void setTrustDevice(boolean trustDevice) {
        this.trustDevice = trustDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getActivateText() {
        return activateText;
    }

    public void setActivateText(String activateText) {
        this.activateText = activateText;
    }

    public String getActivateUrl() {
        return activateUrl;
    }

    public void setActivateUrl(String activateUrl) {
        this.activateUrl = activateUrl;
    }

    public String getTipTextNew() {
        return tipTextNew;
    }

    public void setTipTextNew(String tipTextNew) {
        this.tipTextNew = tipTextNew;
    }

    public long getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(long activationTime) {
        this.activationTime = activationTime;
    }

    /**
     * Always returns a model. With null input every field keeps its default and no exception is
     * thrown.
     */
    public static ScanLoginModel fromJson(JSONObject json) {
        ScanLoginModel model = new ScanLoginModel();
        if (null != json) {
            model.setState(true);
            model.setStatus(json.optBoolean("status"));
            // icon may be an array or a single value. The array form copies each element in order;
            // any other form is wrapped as a one-element array, so a missing key gives {""}.
            JSONArray icons = json.optJSONArray("icon");
            if (null != icons) {
                String[] sIcon = new String[icons.length()];
                for (int i = 0; i < icons.length(); i++) {
                    // optString gives the text of non-string elements, so 5 becomes "5".
                    sIcon[i] = icons.optString(i);
                }
                model.setIcon(sIcon);
            } else {
                model.setIcon(new String[]{json.optString("icon")});
            }
            // Missing keys give empty strings here, the same value as the field defaults.
            model.setTipText(json.optString("tip_txt"));
            model.setTipTextNew(json.optString("tip_txt_new"));
            model.setButtonText(json.optString("confirm_txt"));
            model.setCancelText(json.optString("cancel_txt"));
            model.setDoUrl(json.optString("do_url"));
            model.setCancelUrl(json.optString("cancel_url"));
            model.setKnowText(json.optString("know_txt"));
            // Read only when the key is present, so an absent device_name stays null rather than
            // "", and an absent is_trusted leaves trustDevice false.
            if (json.has("device_name")) {
                model.setDeviceName(json.optString("device_name"));
            }
            if (json.has("is_trusted")) {
                model.setTrustDevice(json.optBoolean("is_trusted"));
            }

            model.setActivateText(json.optString("activate_txt"));
            model.setActivateUrl(json.optString("activate_url"));

            // time is read in seconds and scaled to milliseconds: 1500 gives 1,500,000, and a
            // missing key gives 0.
            model.setActivationTime(json.optLong("time") * 1000);
        }
        return model;
    }

    @Override
    public String toString() {
        // Arrays.toString prints icon as [a, b], and null fields appear as the text null.
        return "ScanLoginModel{" +
                "state=" + state +
                ", error='" + error + '\'' +
                ", err_no=" + errNo +
                ", status=" + status +
                ", icon=" + Arrays.toString(icon) +
                ", tipText='" + tipText + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", cancelText='" + cancelText + '\'' +
                ", doUrl='" + doUrl + '\'' +
                ", cancelUrl='" + cancelUrl + '\'' +
                ", cid='" + cid + '\'' +
                ", type=" + type +
                ", musicTopic='" + musicTopic + '\'' +
                ", doParams='" + doParams + '\'' +
                ", cancelParams='" + cancelParams + '\'' +
                ", knowText='" + knowText + '\'' +
                ", isBigScreen=" + bigScreen +
                ", isTrustDevice=" + trustDevice +
                ", deviceName='" + deviceName + '\'' +
                ", activateText='" + activateText + '\'' +
                ", activateUrl='" + activateUrl + '\'' +
                ", tipTextNew='" + tipTextNew + '\'' +
                ", activationTime=" + activationTime +
                '}';
    }
}
