/*
 * Holds one signed-in user's profile, membership flags, service endpoints and session cookies in a
 * Serializable object. getVipInfo and getAccountDomain create an empty object on first use, so
 * those getters never return null. isSpecialVip, getVipLevel and getExpireDateText read the
 * vipInfo field directly and treat a missing one as no membership. getVipLevel reduces the many
 * membership flags to one code, checking the boolean flags before VipInfo. save and saveAccount
 * pass the object to AccountManager2 with its user id, and also to AccountMetadataStore when
 * refreshing. getAccountCookie rebuilds the cookie string on every call.
 */
package com.main.partner.user.model;

import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.partner.user.cache.AccountMetadataStore;
import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.domain.AccountDownload;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Account2 implements Serializable {

    private boolean state;
    private int errorCode;
    private String country;
    private int countryCode;
    private String error;
    private String userId;
    private String email;
    private String userName;
    private String faceUrl;
    private boolean vip;
    private boolean globalVip;
    private boolean foreverVip;
    private boolean memberPrivilege;
    private boolean premium;
    private boolean familyVip;
    private boolean liang;
    private boolean mark;
    private boolean canShakeGame;
    private int gender;
    private long expire;
    private String expireFormat;
    /**
     * Unlike vipInfo and accountDomain, this has no lazy default, so getAccountSpaceResult returns
     * null until a value is set.
     */
    private SpaceQuota accountSpaceResult;

    private String uploadUrl;
    private String schedulerUrl;
    private String attachmentListUrl;
    private String attachmentSaveUrl;
    private String friendsUrl;
    private String msgUrl;
    private int spaceRank;
    private String accountToken;
    private String mood;
    /**
     * Starts as an empty string, and setAccountCookieSet maps null to an empty string, so
     * getAccountCookie never concatenates the text "null".
     */
    private String accountCookieSet = "";

    /**
     * This default stays in place unless setThumbDomain receives a non-empty value.
     */
    private String thumbDomain = "http://thumb.filestore.example/thumb/";
    private String forceBindMobileToken;
    private String userkey;
    private VipInfo vipInfo;
    private String nickname;
    private String mobile;
    private boolean autoRenew;
    private int role;
    /**
     * Starts as an empty map. setExtraParams stores whatever reference it is given, including
     * null, without copying it.
     */
    private Map<String, String> extraParams = new HashMap<>();
    private String bindToken;

    private boolean cache = false;
    /** How the account signed in (the login presenter's type codes). */
    private int loginType;

    private boolean hidden;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int country_code) {
        this.countryCode = country_code;
    }

    /**
     * Assigning the new VipInfo to the field matters: after this call the null check in
     * isSpecialVip and getVipLevel passes. They then read a VipInfo whose status is 0, so the
     * result is still no membership.
     */
    public VipInfo getVipInfo() {
        if (this.vipInfo == null)
            this.vipInfo = new VipInfo();

        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /** Whether the account has a staff role on the site (any role above the plain user's 0). */
    public boolean isAdmin() {
        return role > 0;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    private boolean newAccount = false;

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHidden(boolean hidden){
        this.hidden = hidden;
    }

    /**
     * Whether space expansion is withheld from this account (the user card's size_warn flag, kept
     * by setHidden); screens then offer no expand option.
     */
    public boolean isRestricted() {
        return hidden;
    }


    public boolean isGlobalVip() {
        return globalVip;
    }

    public void setGlobalVip(boolean is_global_vip) {
        this.globalVip = is_global_vip;
    }


    public boolean isForeverVip() {
        return foreverVip;
    }

    public void setForeverVip(boolean is_forever_vip) {
        this.foreverVip = is_forever_vip;
    }

    public void setMemberPrivilege(boolean memberPrivilege){
        this.memberPrivilege = memberPrivilege;
    }

    public boolean isMemberPrivilege() {
        return memberPrivilege;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setFamilyVip(boolean familyVip) {
        this.familyVip = familyVip;
    }

    public boolean isFamilyVip() {
        return familyVip;
    }

    public void setSpaceRank(int space_rank) {
        this.spaceRank = space_rank;
    }

    public String getAttachmentListUrl() {
        return attachmentListUrl;
    }

    public void setAttachmentListUrl(String attachmentListUrl) {
        this.attachmentListUrl = attachmentListUrl;
    }

    public String getAttachmentSaveUrl() {
        return attachmentSaveUrl;
    }

    public void setAttachmentSaveUrl(String attachmentSaveUrl) {
        this.attachmentSaveUrl = attachmentSaveUrl;
    }


    public String getFriendsUrl() {
        return friendsUrl;
    }

    public void setFriendsUrl(String friendsUrl) {
        this.friendsUrl = friendsUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * True only for a plain vip without the family flag; for example, vip=true with familyVip=true
     * gives false.
     */
    public boolean isVipNotFamily() {
        return vip && !familyVip;
    }

    // active vip info of type 7, 15 or 3
    public boolean isSpecialVip() {
        return vipInfo != null && vipInfo.getVipStatus() == 1 && (vipInfo.getVipType() == 7
                || vipInfo.getVipType() == 15
                || vipInfo.getVipType() == 3);

    }


    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Returns the code of the first rule that matches, in this order: foreverVip 3, vip with liang
     * 4, globalVip 2, memberPrivilege 16, premium 32, familyVip 64, vip 1, then an active VipInfo
     * of type 7, 15 or 3. Otherwise it returns 0. The order decides mixed cases: globalVip plus
     * premium gives 2, and vip plus familyVip gives 64, not 1.
     */
    public int getVipLevel() {
        if (foreverVip) {
            return 3;
        }

        // liang counts only together with vip; liang alone falls through to the later checks.
        if (vip && liang) {
            return 4;
        }

        if (globalVip) {
            return 2;
        }

        if (memberPrivilege) {
            return 16;
        }

        if (premium) {
            return 32;
        }

        if (familyVip) {
            return 64;
        }

        if (vip) {
            return 1;
        }

        // VipInfo is consulted only when no boolean flag matched. It is read through the field,
        // not the getter, so no VipInfo is created here.
        if(vipInfo != null && vipInfo.getVipStatus() == 1){
            if(vipInfo.getVipType() == 7){
                return 7;
            }

            if(vipInfo.getVipType() == 15){
                return 15;
            }

            // Type 3 is reported as 5; returning 3 would be indistinguishable from the foreverVip
            // code.
            if(vipInfo.getVipType() == 3){
                return 5;
            }

        }

        return 0;
    }

    public boolean isLiang() {
        return liang;
    }

    public void setLiang(boolean liang) {
        this.liang = liang;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public long getExpire() {
        return expire;
    }

    /**
     * expire is taken as epoch milliseconds by the Date constructor. A value of 0 or less updates
     * expire but leaves expireFormat unchanged, so an earlier formatted date is still returned
     * afterwards.
     */
    public void setExpire(long expire) {
        this.expire = expire;
        if (expire > 0) {
            this.expireFormat = TimeUtils.formatDate(new Date(expire), "yyyy-MM-dd");
        }
    }

    public String getExpireFormat() {
        return expireFormat;
    }

    /**
     * Formats the VipInfo expiry, not the expire field. It returns an empty string when there is
     * no VipInfo or its time is 0 or less.
     */
    public String getExpireDateText(){
        if(vipInfo != null && vipInfo.getExpireTime() > 0 ) {
            return TimeUtils.formatDate(new Date(vipInfo.getExpireTime()), "yyyy-MM-dd");
        }
        return "";
    }

    public void setExpireFormat(String expireFormat) {
        this.expireFormat = expireFormat;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }


    public boolean isCanShakeGame() {
        return canShakeGame;
    }

    public void setCanShakeGame(boolean canShakeGame) {
        this.canShakeGame = canShakeGame;
    }


    public SpaceQuota getAccountSpaceResult() {
        return accountSpaceResult;
    }

    public void setAccountSpaceResult(SpaceQuota accountSpaceResult) {
        this.accountSpaceResult = accountSpaceResult;
    }

    private AccountDownload accountDomain;

    public AccountDownload getAccountDomain() {
        if (accountDomain == null) {
            accountDomain = new AccountDownload();
        }
        return accountDomain;
    }

    public void setSchedulerUrl(String schedulerUrl) {
        this.schedulerUrl = schedulerUrl;
    }
    public String getSchedulerUrl() {
        return schedulerUrl;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    @Deprecated
    public String getMobile(){
        return mobile;
    }

    /**
     * True when mobile is neither null nor empty.
     */
    public boolean isBindMobile() {
        return !TextUtils.isEmpty(mobile);
    }


    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getThumbDomain() {
        return thumbDomain;
    }

    /**
     * Null or empty input is ignored, so the previous domain, initially the default, is kept.
     */
    public void setThumbDomain(String thumbDomain) {
        if (!TextUtils.isEmpty(thumbDomain)) {
            this.thumbDomain = thumbDomain;
        }

    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void save() {
        saveAccount(true);
    }



    /**
     * AccountManager2 is updated on every call. The AccountMetadataStore copy is updated only when
     * isRefresh is true; save() passes true.
     */
    public void saveAccount(boolean isRefresh) {
        AccountManager2.saveUserModel(getUserId(),this);
        if (isRefresh) {
            AccountMetadataStore.getInstance().saveUser(this);
        }
    }

    public void setAccountCookieSet(String accountCookieSet) {
        this.accountCookieSet = accountCookieSet == null ? "" : accountCookieSet;
    }

    /**
     * The stored cookie set comes first, then the language cookie from AccountManager2, then one
     * fixed entry when the SettingUtil flag is set. Nothing is cached, so a change in language or
     * setting shows up on the next call.
     */
    public String getAccountCookie() {
        String cookie = getAccountCookieSet();
        cookie += AccountManager2.getLanguageCookie();

        // the setting adds one extra cookie entry
        if (SettingUtil.getInstance2().isFeatureDisabledOne()) {
            cookie += "GIVEMEFIVE=1;";
        }
        return cookie;
    }

    public String getAccountCookieSet() {
        // Turns both null and empty into an empty string, so callers can concatenate the result
        // safely.
        if (TextUtils.isEmpty(accountCookieSet)) return "";
        return accountCookieSet;
    }

    public String getBindToken() {
        return bindToken;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @Override
    public String toString() {
        // Labels such as country_code, is_global_vip and space_rank differ from the field names,
        // and the numeric spaceRank and countryCode are quoted. Anything that reads this text must
        // match the labels.
        return "Account{" +
                "state=" + state +
                ", errorCode=" + errorCode +
                ", country='" + country + '\'' +
                ", country_code='" + countryCode + '\'' +
                ", error='" + error + '\'' +
                ", userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", vip=" + vip +
                ", is_global_vip=" + globalVip +
                ", is_forever_vip=" + foreverVip +
                ", liang=" + liang +
                ", mark=" + mark +
                ", canShakeGame=" + canShakeGame +
                ", gender=" + gender +
                ", expire=" + expire +
                ", expireFormat='" + expireFormat + '\'' +
                ", accountSpaceResult=" + accountSpaceResult +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", schedulerUrl='" + schedulerUrl + '\'' +
                ", attachmentListUrl='" + attachmentListUrl + '\'' +
                ", attachmentSaveUrl='" + attachmentSaveUrl + '\'' +
                ", friendsUrl='" + friendsUrl + '\'' +
                ", msgUrl='" + msgUrl + '\'' +
                ", space_rank='" + spaceRank + '\'' +
                ", mood='" + mood + '\'' +
                ", accountCookie_set='" + accountCookieSet + '\'' +
                ", thumbDomain='" + thumbDomain + '\'' +
                ", forceBindMobileToken='" + forceBindMobileToken + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userkey='" + userkey + '\'' +
                ", isCache=" + cache +
                ", isNewAccount=" + newAccount +
                '}';
    }
}
