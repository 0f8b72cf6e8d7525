/*
 * ActiveAndroid model that stores a signed-in account as a row of account_info, with _id as the
 * row key. The row holds the profile, the cookie, storage figures and the service addresses. Each
 * field maps to the column named in its @Column annotation, not to the field name. The getters and
 * setters only read and write the fields, and a change reaches the database only when the
 * inherited Model save runs.
 */
package com.melverel.user2.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 用户登录信息轻量级数据库
 */
@Table(id = "_id", name = "account_info")
public class AccountMetadata extends Model {
    @Column(name = "User_id")
    private String userId;
    @Column(name = "user_name")
    private String userName;
    @Column(name = "mobile")
    private String mobile;
    /**
     * Like the other primitive columns, an unset code reads as 0 rather than null, so a fresh
     * object cannot be told apart from a stored 0.
     */
    @Column(name = "country_code")
    private int countryCode;
    @Column(name = "country")
    private String country;
    @Column(name = "gender")
    private int gender;
    @Column(name = "is_register")
    private int isRegister;
    @Column(name = "face_url")
    private String faceUrl;
    /**
     * Kept as a raw long with no unit or check applied here; callers decide how to compare it with
     * the current time.
     */
    @Column(name = "expire")
    private long expire;
    /**
     * setCookie stores the value exactly as given, and nothing in this class ties it to expire.
     */
    @Column(name = "cookie")
    private String cookie;
    @Column(name = "vip")
    private int vip;
    @Column(name = "liang")
    private int liang;
    @Column(name = "mark")
    private int mark;
    @Column(name = "space_take")
    private int spaceTake;
    @Column(name = "space_rank")
    private int spaceRank;
    @Column(name = "thumb_domain")
    private String thumbDomain;
    @Column(name = "qr_code_domain")
    private String qrCodeDomain;
    /**
     * The size strings and the byte counts below are stored separately; nothing here derives one
     * from the other, so keeping them consistent is up to the caller.
     */
    @Column(name = "size_used")
    private String sizeUsed;
    @Column(name = "size_total")
    private String sizeTotal;
    @Column(name = "size_remain")
    private String sizeRemain;
    /**
     * Stored as given, with no range check and no calculation from byteSizeUsed and byteSizeTotal.
     */
    @Column(name = "size_used_percent")
    private double sizeUsedPercent;
    /**
     * The three totals are kept apart, and this class never adds them into byteSizeTotal.
     */
    @Column(name = "size_total_base")
    private long sizeTotalBase;
    @Column(name = "size_total_vip")
    private long sizeTotalVip;
    @Column(name = "size_total_extend")
    private long sizeTotalExtend;
    @Column(name = "byte_size_total")
    private long byteSizeTotal;
    @Column(name = "byte_size_used")
    private long byteSizeUsed;
    @Column(name = "byte_size_remain")
    private long byteSizeRemain;
    @Column(name = "last_time")
    private String lastTime;

    /**
     * Held as ints separate from vip, so each status is read and written on its own.
     */
    @Column(name = "is_global_vip")
    private int isGlobalVip;
    @Column(name = "is_forever_vip")
    private int isForeverVip;
    /**
     * The endpoint addresses are plain strings, saved and returned without any parsing or
     * validation.
     */
    @Column(name = "upload_url")
    private String uploadUrl;
    @Column(name = "scheduler_url")
    private String schedulerUrl;
    @Column(name = "img_upload_url")
    private String imgUploadUrl;
    @Column(name = "user_key")
    private String userKey;

    @Column(name = "attachment_list_url")
    private String attachmentListUrl;
    @Column(name = "attachment_save_url")
    private String attachmentSaveUrl;
    @Column(name = "friends_url")
    private String friendsUrl;
    @Column(name = "msg_url")
    private String msgUrl;

    /**
     * Accessors neither validate nor persist; they change only the in-memory field until the model
     * is saved.
     */
    public int getIsGlobalVip() {
        return isGlobalVip;
    }

    public void setIsGlobalVip(int isGlobalVip) {
        this.isGlobalVip = isGlobalVip;
    }

    public int getIsForeverVip() {
        return isForeverVip;
    }

    public void setIsForeverVip(int isForeverVip) {
        this.isForeverVip = isForeverVip;
    }

    public void setSpaceRank(int spaceRank) {
        this.spaceRank = spaceRank;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLiang() {
        return liang;
    }

    public void setLiang(int liang) {
        this.liang = liang;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getSpaceTake() {
        return spaceTake;
    }

    public void setSpaceTake(int spaceTake) {
        this.spaceTake = spaceTake;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getSchedulerUrl() {
        return schedulerUrl;
    }

    public void setSchedulerUrl(String schedulerUrl) {
        this.schedulerUrl = schedulerUrl;
    }

    public String getImgUploadUrl() {
        return imgUploadUrl;
    }

    public void setImgUploadUrl(String imgUploadUrl) {
        this.imgUploadUrl = imgUploadUrl;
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

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getThumbDomain() {
        return thumbDomain;
    }

    public void setThumbDomain(String thumbDomain) {
        this.thumbDomain = thumbDomain;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getQrCodeDomain() {
        return qrCodeDomain;
    }

    public void setQrCodeDomain(String qrCodeDomain) {
        this.qrCodeDomain = qrCodeDomain;
    }

    public String getSizeUsed() {
        return sizeUsed;
    }

    public void setSizeUsed(String sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    public String getSizeTotal() {
        return sizeTotal;
    }

    public void setSizeTotal(String sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public String getSizeRemain() {
        return sizeRemain;
    }

    public void setSizeRemain(String sizeRemain) {
        this.sizeRemain = sizeRemain;
    }

    public double getSizeUsedPercent() {
        return sizeUsedPercent;
    }

    public void setSizeUsedPercent(double sizeUsedPercent) {
        this.sizeUsedPercent = sizeUsedPercent;
    }

    /**
     * Counts are longs, so totals beyond the int range are kept exactly.
     */
    public long getByteSizeTotal() {
        return byteSizeTotal;
    }

    public void setByteSizeTotal(long byteSizeTotal) {
        this.byteSizeTotal = byteSizeTotal;
    }

    public long getSizeTotalBase() {
        return sizeTotalBase;
    }

    public void setSizeTotalBase(long sizeTotalBase) {
        this.sizeTotalBase = sizeTotalBase;
    }

    public long getSizeTotalVip() {
        return sizeTotalVip;
    }

    public void setSizeTotalVip(long sizeTotalVip) {
        this.sizeTotalVip = sizeTotalVip;
    }

    public long getByteSizeUsed() {
        return byteSizeUsed;
    }

    public void setByteSizeUsed(long byteSizeUsed) {
        this.byteSizeUsed = byteSizeUsed;
    }

    public long getSizeTotalExtend() {
        return sizeTotalExtend;
    }

    public void setSizeTotalExtend(long sizeTotalExtend) {
        this.sizeTotalExtend = sizeTotalExtend;
    }

    public long getByteSizeRemain() {
        return byteSizeRemain;
    }

    public void setByteSizeRemain(long byteSizeRemain) {
        this.byteSizeRemain = byteSizeRemain;
    }
}
