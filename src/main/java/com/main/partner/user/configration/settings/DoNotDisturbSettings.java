/*
 * Serializable holder for do-not-disturb and message-alert settings, normally filled by
 * DoNotDisturbParser. The constructor sets a quiet window of "09:00" to "23:00", empty deny
 * strings, system messages on and sound on, and these stay in place until a setter overwrites
 * them. The success flag shows whether the remaining fields came from a valid reply, and message
 * is filled only when it did not.
 */
package com.main.partner.user.configration.settings;

import java.io.Serializable;

public class DoNotDisturbSettings implements Serializable {

    /**
     * Set by DoNotDisturbParser from the reply's "state"; false on a fresh object.
     */
    private boolean success;
    private String message;
    private String dndStart;
    private String dndStop;
    private String denyQid;
    private String denyTid;
    private String denyUid;
    private boolean sysMessageFlag;
    private boolean sendBothFlag;
    private boolean hideMessage;

    public boolean getHideMessage() {
        return hideMessage;
    }

    public void setHideMessage(boolean hideMessage) {
        this.hideMessage = hideMessage;
    }

    /**
     * These four are absent from the constructor, so they start as false until the parser sets
     * them from values equal to 1.
     */
    private boolean msgVoice;
    private boolean msgNotify;
    private boolean msgShake;
    private boolean doNotDisturb;

    /**
     * Assigned only in the constructor and with no setter here, so an object built by this class
     * reports true.
     */
    private boolean soundOn;

    /**
     * The window times are "HH:mm" text, and the deny fields start as "" rather than null so
     * callers can read them before any parse.
     */
    public DoNotDisturbSettings() {
        sysMessageFlag = true;
        sendBothFlag = false;
        dndStart = "09:00";
        dndStop = "23:00";
        denyQid = "";
        denyTid = "";
        denyUid = "";
        soundOn = true;
        hideMessage = false;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {

        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean getMsgVoice() {
        return msgVoice;
    }

    public void setMsgVoice(boolean msgVoice) {
        this.msgVoice = msgVoice;
    }

    public boolean getMsgNotify() {
        return msgNotify;
    }

    public void setMsgNotify(boolean msgNotify) {
        this.msgNotify = msgNotify;
    }

    public boolean getMsgShake() {
        return msgShake;
    }

    public void setMsgShake(boolean msgShake) {
        this.msgShake = msgShake;
    }

    public boolean getDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(boolean value) {
        doNotDisturb = value;
    }


    public boolean getSoundOn() {
        return soundOn;
    }

    public void setSysMessageFlag(boolean value) {
        sysMessageFlag = value;
    }

    public boolean getSysMessageFlag() {
        return sysMessageFlag;
    }

    public void setSendBothFlag(boolean value) {
        sendBothFlag = value;
    }

    public boolean getSendBothFlag() {
        return sendBothFlag;
    }

    public void setDndStart(String value) {
        dndStart = value;
    }

    public String getDndStart() {
        return dndStart;
    }

    public void setDndStop(String value) {
        dndStop = value;
    }

    public String getDndStop() {
        return dndStop;
    }

    public void setDenyQid(String qid) {
        denyQid = qid;
    }

    public String getDenyQid() {
        return denyQid;
    }

    public void setDenyTid(String tid) {
        denyTid = tid;
    }

    public String getDenyTid() {
        return denyTid;
    }

    public void setDenyUid(String uid) {
        denyUid = uid;
    }

    public String getDenyUid() {
        return denyUid;
    }

}
