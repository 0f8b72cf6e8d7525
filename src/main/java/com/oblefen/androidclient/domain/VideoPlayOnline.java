/*
 * Carries the result of asking to play a video online: a readiness flag, a message and error code,
 * the playable URLs, the available definitions, definition and user settings, and optionally a
 * TransCodingInfo. Callers fill it through setters. The predicate methods only compare errCode
 * against fixed codes, and isTranscodeRequired also needs a transcoding info to be attached.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoPlayOnline implements Serializable {
    private boolean ready;
    private String msg = "";
    private ArrayList<VideoUrl> videoUrls;
    /**
     * Starts at 0, so none of the error predicates hold until setErrCode is called.
     */
    private int errCode = 0;
    private String fileId;
    private int userDef = 0;
    private int userRotate = 0;
    private double videoLong;
    /**
     * Stays -1 until setDefinition is called.
     */
    private int definition = -1;
    private boolean supported;
    /**
     * Starts empty and has no setter; getDefinitions returns this same list, so callers add
     * entries through it.
     */
    ArrayList<Integer> definitions = new ArrayList<Integer>();
    /**
     * Stays null until setTranscoding is called, and while it is null isTranscodeRequired is
     * false.
     */
    private TransCodingInfo transCoding = null;

    private String parentId;
    private boolean notAllowed4k;
    /** Whether the user may appeal a blocked video; -1 when the reply does not say. */
    private int allowAppeal = -1;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isNotAllowed4k() {
        return notAllowed4k;
    }

    public void setNotAllowed4k(boolean notAllowed4k) {
        this.notAllowed4k = notAllowed4k;
    }

    public int getAllowAppeal() {
        return allowAppeal;
    }

    public void setAllowAppeal(int allowAppeal) {
        this.allowAppeal = allowAppeal;
    }

    /**
     * Every field keeps its declared default until a setter changes it.
     */
    public VideoPlayOnline() {
        super();
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getUserDef() {
        return userDef;
    }

    public void setUserDef(int userDef) {
        this.userDef = userDef;
    }

    public int getUserRotate() {
        return userRotate;
    }

    public void setUserRotate(int userRotate) {
        this.userRotate = userRotate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public ArrayList<VideoUrl> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(ArrayList<VideoUrl> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public double getVideoLong() {
        return videoLong;
    }

    public void setVideoLong(double videoLong) {
        this.videoLong = videoLong;
    }

    private String playUrl;//url拼接的

    public ArrayList<Integer> getDefinitions() {
        return definitions;
    }

    public TransCodingInfo getTranscoding() {
        return transCoding;
    }

    public void setTranscoding(TransCodingInfo transcoding) {
        transCoding = transcoding;
    }

    public boolean isTranscodeRequired() {
        // Needs both conditions: code 409 without a transcoding info, or an info with any other
        // code, gives false.
        return getErrCode() == 409 && getTranscoding() != null;
    }

    public boolean isAccessDenied() {
        return errCode == 911;
    }

    public boolean isNotAcceptable() {
        return errCode == 406;
    }

    @Override
    public String toString() {
        // Prints ready under the label "state"; definition, supported, parentId, notAllowed4k,
        // allowAppeal and playUrl are not included.
        return "VideoPlayOnline{" +
                "state=" + ready +
                ", msg='" + msg + '\'' +
                ", videoUrls=" + videoUrls +
                ", errCode=" + errCode +
                ", fileId='" + fileId + '\'' +
                ", userDef=" + userDef +
                ", userRotate=" + userRotate +
                ", videoLong=" + videoLong +
                ", definitions=" + definitions +
                ", transCoding=" + transCoding +
                '}';
    }
}
