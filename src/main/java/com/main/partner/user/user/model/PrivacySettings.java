/*
 * Holds one user's privacy and profile data as read from a server response. It covers the success
 * flag and message, identity fields, four privacy choices stored as enums, a verification question
 * and answer, and several pub on/off flags. The int setters translate server codes into
 * VerifyType, ShareScope, MessagePrivacy and SearchScope. A code with no matching case leaves the
 * field as it was, which is null on a new object. copy and clone both produce a field-by-field
 * shallow copy.
 */
package com.main.partner.user.user.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PrivacySettings implements Serializable,Cloneable {

    /**
     * 是否获取成功
     */
    private boolean state;

    /**
     * 提示消息
     */
    private String message;
    private String username;
    private String userId;
    private String userFace;
    /**
     * 谁可以加我为好友
     */
    private VerifyType verifyType;

    /**
     * 谁可以看到我分享的动态
     */
    private ShareScope shareScope;

    /**
     * 谁可以给我发送消息
     */
    private MessagePrivacy messagePrivacy;

    /**
     * 谁可以搜索到我
     */
    private SearchScope searchScope;


    private String question;
    private String answer;

    /**
     * Filled from error_code when the parser sees a failed response, and 0 otherwise.
     */
    private int errorCode;

    private int gender;
    private int age;
    private String locationLink;
    private boolean friend;

    /**
     * 从任何搜索方式都加不了我为好友
     */
    private boolean pubFriendNew;

    /**
     * 帐号识别码
     */
    private boolean pubSearch115;

    /**
     * 手机号码
     */
    private boolean pubSearchMobile;

    /**
     * 手机号码添加圈子
     */
    private boolean pubInviteSq;

    /**
     * 已读消息回执
     */
    private boolean pubRead;

    /**
     * Delegates to copy, so the result is null only when copy's super.clone call fails.
     */
    @Override
    public Object clone() {
        return copy();
    }
    public void setState(boolean state) {
        this.state = state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Codes 0 to 3 map in order to VALIDATE, ALLOW_ANYONE, CONFUSE_ANYONE and ANSWER. For example,
     * 3 selects ANSWER, while 7 leaves verifyType unchanged.
     */
    public void setVerifyType(int verifyType) {
        switch (verifyType) {
            case 0:
                this.verifyType = VerifyType.VALIDATE;
                break;
            case 1:
                this.verifyType = VerifyType.ALLOW_ANYONE;
                break;
            case 2:
                this.verifyType = VerifyType.CONFUSE_ANYONE;
                break;
            case 3:
                this.verifyType = VerifyType.ANSWER;
                break;
        }
    }

    /**
     * Only 1, 2 and 3 are mapped. A code of 0 or any other value leaves shareScope unchanged, so a
     * fresh object keeps null.
     */
    public void setShareScope(int shareScope) {
        switch (shareScope) {
            case 1:
                this.shareScope = ShareScope.SHARE_TO_ALL;
                break;
            case 2:
                this.shareScope = ShareScope.SHARE_TO_FRIEND;
                break;
            case 3:
                this.shareScope = ShareScope.SHARE_TO_NONE;
                break;
        }
    }

    public VerifyType getVerifyType() {
        return verifyType;
    }

    /**
     * 0 maps to ALLOW and 1 maps to CONFUSE. Any other code leaves the field unchanged.
     */
    public void setMessagePrivacy(int messagePrivacy) {
        switch (messagePrivacy) {
            case 0:
                this.messagePrivacy = MessagePrivacy.ALLOW;
                break;
            case 1:
                this.messagePrivacy = MessagePrivacy.CONFUSE;
                break;
        }
    }

    /**
     * 0, 1 and 2 map to SEARCH_115, SEARCH_ALL and SEARCH_PHONE. Other codes are ignored.
     */
    public void setSearchScope(int searchScope) {
        switch (searchScope) {
            case 0:
                this.searchScope = SearchScope.SEARCH_115;
                break;
            case 1:
                this.searchScope = SearchScope.SEARCH_ALL;
                break;
            case 2:
                this.searchScope = SearchScope.SEARCH_PHONE;
                break;
        }
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * A null or empty string keeps the previous age, which is 0 on a new object. A non-numeric
     * string such as "20s" throws NumberFormatException out of this setter.
     */
    public void setAge(String age) {
        if (!TextUtils.isEmpty(age)) {
            this.age = Integer.parseInt(age);
        }
    }

    public void setLocationLink(String locationLink) {
        this.locationLink = locationLink;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    @Override
    public String toString() {
        // Includes the message, state, username, user ID, verify type and question. The answer is
        // left out.
        return "message:" + getMessage() + ",state:" + state + ",username:" + username + ",userid:" + userId + ",pubfreind:" + getVerifyType() + ",question:" + getQuestion();
    }

    /**
     * The class implements Cloneable, so super.clone copies every field by reference and the
     * strings and enum constants end up shared. Null is returned only after a
     * CloneNotSupportedException.
     */
    public PrivacySettings copy() {
        PrivacySettings privacySettings = null;
        try {
            privacySettings = (PrivacySettings) super.clone();// Object 中的clone()识别出你要复制的是哪一个对象。

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return privacySettings;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public void setPubFriendNew(boolean pubFriendNew) {
        this.pubFriendNew = pubFriendNew;
    }

    public void setPubSearch115(boolean pubSearch115) {
        this.pubSearch115 = pubSearch115;
    }

    public void setPubSearchMobile(boolean pubSearchMobile) {
        this.pubSearchMobile = pubSearchMobile;
    }

    public void setPubInviteSq(boolean pubInviteSq) {
        this.pubInviteSq = pubInviteSq;
    }

    public void setPubRead(boolean pubRead) {
        this.pubRead = pubRead;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
