/*
 * Parses the account profile returned by the server. parseJson fills the base envelope fields.
 * parseData then copies profile values into fields, builds a SpaceQuota from the nested quota
 * entry, and wraps upload and thumbnail settings in UploadUrls and ThumbConfig. parseData depends
 * on parseJson having set state first, because it stops right away on a failed response. Scalar
 * fields use the lenient opt getters, so missing keys leave empty strings, zero or false; only the
 * quota block can throw and fail the whole parse.
 */
package com.main.partner.user.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 * 
 */
public class UserInfo extends BaseResponse {

    /**
     * Read with optLong, so 0 when the key is missing.
     */
    private long expire;
    /**
     * Holds the qrcode_domain object as JSON text, not a parsed value; null on a fresh object
     * until such an object arrives.
     */
    private String qrcodeDomain;

    private String countryName;

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    /**
     * JSON text of the privilege object; untouched when the response has no such object.
     */
    private String privilege;
    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setQrcodeDomain(String qrcodeDomain) {
        this.qrcodeDomain = qrcodeDomain;
    }

    public String getQrcodeDomain() {
        return qrcodeDomain;
    }

    /**
     * The profile strings below come from opt getters, so after parseData runs on a successful
     * response they are empty rather than null.
     */
    private String lastTime;
    /**
     * Set only when the quota entry under key 1 exists; otherwise it stays null.
     */
    private SpaceQuota spaceQuota;
    private String userId;
    private String userName;
    private String email;
    private String mobile;
    /**
     * 0 when country_code is missing or not numeric.
     */
    private int countryCode;
    private String avatar;
    private String faceLarge;
    /**
     * Taken from is_vip as an int, so 0 also covers a missing key.
     */
    private int vip;
    /**
     * 标识
     */
    private int mark;
    private int changePassword;
    private boolean season;//是否包季
    private boolean hyear;//是否包年
    private boolean tiyan;// 是否体验
    private int gender;

    private int liang;
    /**
     * 是否全球 VIP
     */
    private boolean globalVip;
    /**
     * 是否永久用户：true 是 false 不是
     */
    private boolean forever;
    private int spaceRank;
    private boolean daren;

    private String valid;
    

    private String introduce;
    private int spaceTake;

    private String attachmentListUrl;
    private String attachmentSaveUrl;

    private String msgUrl;

    public String getMsgUrl() {
        return msgUrl;
    }

    
    /**
     * Empty instance; fields stay at defaults until parseJson fills them.
     */
    public UserInfo() {
        super();
    }

    /**
     * Builds a result directly from a state, HTTP status and message, without any JSON; profile
     * fields stay at defaults.
     */
    public UserInfo(boolean state, int statusCode, String message) {
        super(state, statusCode, message);
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        {
            // parseJson sets state before this call, so on a failed response every profile field
            // keeps its current value. For example, {"state":false,"user_id":"7"} leaves userId
            // null on a fresh object.
            if (!isState()) {
                return;
            }
        }

        // Each opt getter here falls back to "", 0 or false, so a sparse response never throws; a
        // non-numeric value for an int key also gives 0.
        setLastTime(json.optString("last_time"));
        setUserId(json.optString("user_id"));
        setUserName(json.optString("user_name"));
        setEmail(json.optString("email"));
        setAvatar(json.optString("face"));
        setChangePassword(json.optInt("is_chang_passwd"));
        setFaceLarge(json.optString("face_l"));
        setVip(json.optInt("is_vip"));
        setMark(json.optInt("mark"));
        setGender(json.optInt("gender"));
        setLiang(json.optInt("is_liang"));
        // optBoolean accepts true or the string "true"; a numeric 1 gives false.
        setGlobalVip(json.optBoolean("is_global_vip"));
        setForever(json.optBoolean("is_forever"));
        setSpaceRank(json.optInt("space_rank"));
        setDaren(json.optBoolean("daren"));
        setIntroduce(json.optString("introduce"));
        setExpire(json.optLong("expire"));
        setValid(json.optString("valid"));
        setSpaceTake(json.optInt("space_take"));
        setAttachmentListUrl(json.optString("attachment_list_url"));
        setAttachmentSaveUrl(json.optString("attachment_save_url"));
        setMsgUrl(json.optString("msg_url"));
        setFriendsUrl(json.optString("friends_url"));
        setNoteUrl(json.optString("note_url"));
        setUserKey(json.optString("userkey"));
        setMobile(json.optString("mobile"));
        setHyear(json.optBoolean("is_hyear"));
        setSeason(json.optBoolean("is_season"));
        setTiyan(json.optBoolean("is_tiyan"));
        setCountryCode(json.optInt("country_code"));
        setCountryName(json.optString("country_name"));
        // 空间配额
        if (json.has("sapce")) {
            // getJSONObject throws when sapce is present but not an object; the JSONException
            // leaves parseData, and parseJson then marks the whole result failed.
            JSONObject tuoTuo = json.getJSONObject("sapce");
            // Only the entry under key "1" is read; other keys in the quota object are ignored.
            JSONObject pan = tuoTuo.optJSONObject("1");
            if (pan != null) {
                SpaceQuota sqTuoTuo = new SpaceQuota();
                // Called directly rather than via parseJson, so a missing quota key throws out of
                // this method, and the quota's own state stays false, making its isRxError report
                // true.
                sqTuoTuo.parseData(pan);
                setSpaceQuota(sqTuoTuo);
            }
        }

        // Both "upload" and "config" are read as objects and fall back to an empty object when
        // absent.
        JSONObject uploadUrls = json.optJSONObject("upload");
        if (uploadUrls == null) uploadUrls = new JSONObject();
        // An UploadUrls object is always set, with empty strings when upload is absent.
        UploadUrls uploadUrl = new UploadUrls();
        uploadUrl.setUploadUrl(uploadUrls.optString("upload_url"));
        uploadUrl.setNewUploadUrl(uploadUrls.optString("new_upload_url"));
        uploadUrl.setLbUploadUrl(uploadUrls.optString("lb_upload_url"));
        JSONArray imgUrl = uploadUrls.optJSONArray("img_upload_url");
        // img_upload_url is kept as array text, so ["a","b"] becomes the string ["a","b"]; when
        // absent or not an array, imgUploadUrl stays null.
        if (imgUrl != null) {
            uploadUrl.setImgUploadUrl(imgUrl.toString());
        }
        setUploadUrls(uploadUrl);

        JSONObject config = json.optJSONObject("config");
        if (config == null) config = new JSONObject();
        ThumbConfig thumbConfig = new ThumbConfig();
        thumbConfig.setThumbDomain(config.optString("thumb_domain"));
        // qrcode_domain is nested under config; when it is not an object, the earlier qrcodeDomain
        // value is kept.
        JSONObject qrcodeUrls = config.optJSONObject("qrcode_domain");
        if(qrcodeUrls != null){
            setQrcodeDomain(qrcodeUrls.toString());
        }
        // thumbConfig is replaced on every successful parse, with an empty thumb domain when
        // config is missing.
        setThumbConfig(thumbConfig);

        // privilege likewise stays unchanged unless the response holds an object under that key.
        JSONObject jsonPrivilege = json.optJSONObject("privilege");
        if(jsonPrivilege != null){
            setPrivilege(jsonPrivilege.toString());
        }

    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public SpaceQuota getSpaceQuota() {
        return spaceQuota;
    }

    public void setSpaceQuota(SpaceQuota spaceQuota) {
        this.spaceQuota = spaceQuota;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setChangePassword(int changePassword) {
        this.changePassword = changePassword;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFaceLarge() {
        return faceLarge;
    }

    public void setFaceLarge(String faceLarge) {
        this.faceLarge = faceLarge;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setHyear(boolean hyear) {
        this.hyear = hyear;
    }

    public boolean isHyear() {
        return hyear;
    }

    public void setSeason(boolean season) {
        this.season = season;
    }

    public boolean isSeason() {
        return season;
    }

    public void setTiyan(boolean tiyan) {
        this.tiyan = tiyan;
    }

    public boolean isTiyan() {
        return tiyan;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLiang() {
        return liang;
    }

    public void setLiang(int liang) {
        this.liang = liang;
    }

    public boolean isGlobalVip() {
        return globalVip;
    }

    public void setGlobalVip(boolean globalVip) {
        this.globalVip = globalVip;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public int getSpaceRank() {
        return spaceRank;
    }

    public void setSpaceRank(int spaceRank) {
        this.spaceRank = spaceRank;
    }

    public void setDaren(boolean daren) {
        this.daren = daren;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public int getSpaceTake() {
        return spaceTake;
    }

    public void setSpaceTake(int spaceTake) {
        this.spaceTake = spaceTake;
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

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getFriendsUrl() {
        return friendsUrl;
    }

    public void setFriendsUrl(String friendsUrl) {
        this.friendsUrl = friendsUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    private String friendsUrl;
    private String noteUrl;
    /**
     * From the userkey key.
     */
    private String userKey;


    /**
     * Non-null after a successful parseData; null before it, or when the response failed.
     */
    private UploadUrls uploadUrls;

    public void setUserKey(String userKey){
        this.userKey = userKey;
    }

    public String getUserKey(){
        return userKey;
    }

    public UploadUrls getUploadUrls() {
        return uploadUrls;
    }

    public void setUploadUrls(UploadUrls uploadUrls) {
        this.uploadUrls = uploadUrls;
    }

    /**
     * Likewise non-null only after a successful parseData.
     */
    private ThumbConfig thumbConfig;

    public ThumbConfig getThumbConfig() {
        return thumbConfig;
    }

    public void setThumbConfig(ThumbConfig thumbConfig) {
        this.thumbConfig = thumbConfig;
    }
}
