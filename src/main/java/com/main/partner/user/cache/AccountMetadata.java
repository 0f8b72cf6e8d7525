/*
 * Defines the single stored account record as an ActiveAndroid model mapped to the account_info
 * table, with one annotated column per field and plain getters and setters. AccountMetadataStore
 * fills it from login and user responses or from an in-memory Account2, deletes any earlier rows
 * before saving it, and reads it back by taking the first row. In the store's mappings, several
 * columns carry values that do not match their column names, so check those mappings before
 * reusing a column. Yes/no states are kept partly as ints compared against fixed codes and partly
 * as booleans.
 */
package com.main.partner.user.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

//账号元信息模型
@Table(name = "account_info", id = "_id")
public class AccountMetadata extends Model {
    /**
     * When built from a login, this comes from the login contact's name. When an account is
     * copied, the old row's value is carried over unchanged.
     */
    @Column(name = "User_id")
    private String userId; //用户id
    /**
     * Filled from the login result's display name, and exchanged with Account2's cookie set in
     * both directions.
     */
    @Column(name = "cookie")
    private String cookie; //授权信息
    @Column(name = "user_name")
    private String userName; //用户名
    /**
     * The store's raw Update strings name the mobile, country, country_code, country_name and
     * user_name columns directly. Renaming any of these columns means changing those strings too.
     */
    @Column(name = "mobile")
    private String mobile; //手机号
    /**
     * A login fills this with the login contact's phone value. updateMobileCountry overwrites it
     * with the country field of a CountryCodes.CountryCode.
     */
    @Column(name = "country")
    private String country; //国家
    /**
     * Set from UserInfo, or from CountryCodes.CountryCode.getCode() when the mobile number
     * changes.
     */
    @Column(name = "country_code")
    private int countryCode;
    /**
     * Exchanged with Account2's account token: convertToModel passes it to setAccountToken, and
     * convertFromModel reads getAccountToken back into it.
     */
    @Column(name = "country_name")
    private String countryName;

    @Column(name = "gender")
    private int gender; //性别
    /**
     * Stored as 1 or 0. A login sets it from the contact's visibility flag. In Account2 it becomes
     * the auto-renew flag, where only 1 reads as true. copyAccountMetadata never sets it, so a
     * copied row keeps 0.
     */
    @Column(name = "is_register")
    private int isRegister; //是否注册

    @Column(name = "face_url")
    private String faceUrl; //头像

    /**
     * Holds the UserInfo expire value multiplied by 1000, e.g. 1500 becomes 1500000. Conversions
     * to and from Account2 pass it through without rescaling.
     */
    @Column(name = "expire")
    private long expire; //过期时间
    /**
     * Copied unchanged from UserInfo, but only the value 1 becomes true in Account2. Any other
     * code, such as 2, reads as not VIP.
     */
    @Column(name = "vip")
    private int vip; //vip
    /**
     * Follows the same rule as vip: only exactly 1 converts to true. Saving from Account2 writes 1
     * or 0.
     */
    @Column(name = "liang")
    private int liang;

    @Column(name = "space_rank")
    private int spaceRank;
    /**
     * Converted to true only when greater than 1, and saved back from Account2 as 2 or 1. A stored
     * 0 and a stored 1 therefore both mean false.
     */
    @Column(name = "mark")
    private int mark;
    /**
     * Any nonzero value turns on Account2's shake-game flag. Saving from Account2 writes 1 or 0.
     */
    @Column(name = "space_take")
    private int spaceTake;

    /**
     * In Account2 this becomes the member-privilege flag.
     */
    @Column(name = "is_haft_year_vip")
    private boolean isHaftYearVip; //半年VIP
    /**
     * In Account2 this becomes the family-VIP flag.
     */
    @Column(name = "is_experience_vip")
    private boolean isExperienceVip; //体验VIP
    /**
     * In Account2 this becomes the premium flag.
     */
    @Column(name = "is_quarterly_vip")
    private boolean isQuarterlyVip; //季VIP

    /**
     * Set only when UserInfo carries upload URLs. Otherwise it stays null, as do schedulerUrl and
     * imgUploadUrl.
     */
    @Column(name = "upload_url")
    private String uploadUrl;
    /**
     * Filled from the upload group's getLbUploadUrl value.
     */
    @Column(name = "scheduler_url")
    private String schedulerUrl;


    /**
     * Leaves the store as Account2's bind token and is refilled from that token on save, so after
     * a round trip it holds whatever the bind token was.
     */
    @Column(name = "img_upload_url")
    private String imgUploadUrl;

    @Column(name = "attachment_list_url")
    private String attachmentListUrl;
    @Column(name = "attachment_save_url")
    private String attachmentSaveUrl;


    @Column(name = "friends_url")
    private String friendsUrl;


    @Column(name = "msg_url")
    private String msgUrl;


    @Column(name = "user_key")
    private String userKey;
    /**
     * Taken from the thumb config that UserInfo carries.
     */
    @Column(name = "thumb_domain")
    private String thumbDomain;

    /**
     * A login fills this with UserInfo's last time value, but in both conversions with Account2 it
     * is exchanged with the nickname.
     */
    @Column(name = "last_time")
    private String lastTime;

    /**
     * Stored as 1 or 0 from UserInfo.isForever(); only 1 converts to true.
     */
    @Column(name = "is_forever_vip")
    private int isForeverVip;

    /**
     * Stored as 1 or 0 like isForeverVip; only 1 converts to true.
     */
    @Column(name = "is_global_vip")
    private int isGlobalVip;

    /**
     * Sizes come in two forms: strings exactly as SpaceQuota gives them, and numeric long counts.
     * The store copies each field one to one and never derives one form from the other.
     */
    @Column(name = "size_remain")
    private String sizeRemain;
    @Column(name = "size_total")
    private String sizeTotal;
    @Column(name = "size_total_base")
    private long sizeTotalBase;
    /**
     * The base, VIP and extend totals are stored independently of byteSizeTotal, and nothing here
     * checks that they add up to it.
     */
    @Column(name = "size_total_vip")
    private long sizeTotalVip;
    @Column(name = "size_total_extend")
    private long sizeTotalExtend;
    @Column(name = "byte_size_total")
    private long byteSizeTotal;
    @Column(name = "size_used")
    private String sizeUsed;
    /**
     * Kept exactly as SpaceQuota supplies it; no scaling is applied on save or load.
     */
    @Column(name = "size_used_percent")
    private double sizeUsedPercent;
    @Column(name = "byte_size_used")
    private long byteSizeUsed;
    @Column(name = "byte_size_remain")
    private long byteSizeRemain;

    /**
     * Holds JSON object text. A login fills it with UserInfo's QR-code domain value, and saving
     * from Account2 fills it with that model's serialized extra-params map. convertToModel parses
     * it back into the map, and text that fails to parse leaves the map unset.
     */
    @Column(name = "qr_code_domain")
    private String qrCodeDomain;

    /**
     * JSON text that applyPrivilege reads using the keys expire, start, state and an optional
     * mark. When it is null or empty, Account2 gets no VIP info.
     */
    @Column(name = "privilege")
    private String privilege;

    /**
     * Returns the raw int. convertToModel compares it with exactly 1 rather than testing for
     * nonzero.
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

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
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

    public void setIsHaftYearVip(boolean isHaftYearVip) {
        this.isHaftYearVip = isHaftYearVip;
    }

    public boolean getIsHaftYearVip() {
        return isHaftYearVip;
    }

    public void setIsExperienceVip(boolean isExperienceVip) {
        this.isExperienceVip = isExperienceVip;
    }

    public boolean getIsExperienceVip() {
        return isExperienceVip;
    }

    public void setIsQuarterlyVip(boolean isQuarterlyVip) {
        this.isQuarterlyVip = isQuarterlyVip;
    }

    public boolean getIsQuarterlyVip() {
        return isQuarterlyVip;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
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

    /**
     * Returns the stored double unchanged; whatever scale SpaceQuota used is kept.
     */
    public double getSizeUsedPercent() {
        return sizeUsedPercent;
    }

    public void setSizeUsedPercent(double sizeUsedPercent) {
        this.sizeUsedPercent = sizeUsedPercent;
    }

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

    /**
     * Like the other byte counts, this value is neither range-checked nor recomputed from total
     * minus used.
     */
    public long getByteSizeRemain() {
        return byteSizeRemain;
    }

    public void setByteSizeRemain(long byteSizeRemain) {
        this.byteSizeRemain = byteSizeRemain;
    }
}
