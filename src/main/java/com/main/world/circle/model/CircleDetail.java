/*
 * Holds one circle's details from a server response: identity, member count and limit, category,
 * owner, the viewer's role and permission flags, name-review state, member settings, a diamond
 * badge and allowed-category names. parse fills the instance in place and returns it, reading
 * nothing unless the response's state flag is true. Nested blocks (purviews and its power_list,
 * member_info, diamond, the two allow-cates objects) are read only when their keys are present;
 * fields from a skipped block keep their earlier values, so reusing an instance carries old data
 * forward.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetail extends MessageBase implements Serializable {

    private String gid;
    private String name;
    private String avatar;
    private String desc;
    private int memberCount;
    private int limits; // 圈子成员数限制
    private int accessType; // 加入方式
    private int cateId; //主分类id
    private int parentCateId;//父分类id
    private String cateName;//主分类
    private String parentCateName;//父分类名称
    private String ownerUid;
    private String ownerUsername;

    /**
     * Role flags stay 0 unless a purviews object is present; they keep the raw ints from the
     * response.
     */
    private int isOwner;
    private int isAssistant;
    private int isManager;

    private int isUnaudited;//是否阅读未通过状态
    private int isGuest;//路人 无圈子权限
    private int istop;//是否置顶
    private String aliasName;//别名

    private int privacy;
    private boolean nameAuditing = false;
    private String newName;
    private String qrcode; //二维码地址
    private int isAllowViewMembers; //是否允许查看成员列表
    private int allowViewMembers; //允许查看成员的对象
    private boolean isAllowTweet; // 是否允许发帖

    //权限说明
    private boolean basicPermission = false;
    private boolean topicsPermission = false;
    private boolean membersPermission = false;
    private boolean filesPermission = false;
    /**
     * Left null unless the response has a diamond key.
     */
    public CircleDiamond diamond;
    private String replyAllowCatesName;
    private String topicAllowCatesName;
    /**
     * Each flag is true only when its value equals the exact number tested; e.g. topics 32 gives
     * true, while 33 or an absent key (optInt yields 0) gives false.
     */
    private void parsePurviews(JSONObject json) {
        basicPermission = (json.optInt("basic") == 1);

        topicsPermission = (json.optInt("topics") == 32);

        membersPermission = (json.optInt("members") == 64);

        filesPermission = (json.optInt("files") == 256);
    }

    /**
     * False unless power_list carried members equal to 64.
     */
    public boolean hasMembersPermission(){
        return membersPermission;
    }

    public void setAllowViewMembers(int allowViewMembers) {
        this.allowViewMembers = allowViewMembers;
    }

    public void setReplyAllowCatesName(String replyAllowCatesName) {
        this.replyAllowCatesName = replyAllowCatesName;
    }

    public void setTopicAllowCatesName(String topicAllowCatesName) {
        this.topicAllowCatesName = topicAllowCatesName;
    }


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getIsAllowViewMembers() {
        return isAllowViewMembers;
    }

    public void setIsAllowViewMembers(int isAllowViewMembers) {
        this.isAllowViewMembers = isAllowViewMembers;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setParentCateId(int parentCateId) {
        this.parentCateId = parentCateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }


    public void setParentCateName(String parentCateName) {
        this.parentCateName = parentCateName;
    }


    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setIsAssistant(int isAssistant) {
        this.isAssistant = isAssistant;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }
    public void setIsUnaudited(int isUnaudited) {
        this.isUnaudited = isUnaudited;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    /**
     * Stores the raw istop int from member_info.
     */
    public void setTop(int istop) {
        this.istop = istop;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * state goes in through setUploading and is read back through isUploading to decide whether
     * data is parsed; message is stored either way.
     */
    public CircleDetail parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.setUploading(obj.optBoolean("state"));
        this.setMessage(obj.optString("message"));

        if (this.isUploading()) {

            JSONObject dataObj = obj.optJSONObject("data");

            this.setGid(dataObj.optString("gid"));
            this.setName(dataObj.optString("name"));
            this.setAvatar(dataObj.optString("avatar"));
            this.setDesc(dataObj.optString("desc"));
            this.setMemberCount(dataObj.optInt("members"));
            this.setLimits(dataObj.optInt("limits"));
            this.setAccessType(dataObj.optInt("access_type"));
            this.setCateId(dataObj.optInt("cate_id"));
            this.setParentCateId(dataObj.optInt("parent_cate_id"));
            this.setCateName(dataObj.optString("cate_name"));
            this.setParentCateName(dataObj.optString("parent_cate_name"));
            this.ownerUid = dataObj.optString("owner_uid");
            this.ownerUsername = dataObj.optString("owner_username");

            JSONObject purviews;
            // optJSONObject returns null for a non-object value, so the assignment inside the
            // condition makes a purviews key holding anything else skip the block.
            if (dataObj.has("purviews") && (purviews = dataObj.optJSONObject("purviews")) != null) {
                setIsOwner(purviews.optInt("is_owner"));
                setIsAssistant(purviews.optInt("is_assistant"));
                setIsManager(purviews.optInt("is_manager"));
                setIsUnaudited(purviews.optInt("is_unaudited"));
                setIsGuest(purviews.optInt("is_guest"));
                setIsAllowViewMembers(purviews.optInt("is_allow_view_members"));
                JSONObject powerObj;
                // power_list gets the same presence and type check before parsePurviews runs.
                if (purviews.has("power_list") && (powerObj = purviews.optJSONObject("power_list")) != null) {
                    this.parsePurviews(powerObj);
                }
            }
            // Reset on every successful parse: true only when name_auditing is exactly 1, and
            // new_name becomes the empty string when absent.
            this.nameAuditing = (dataObj.optInt("name_auditing") == 1);
            this.newName = dataObj.optString("new_name");

            JSONObject memberObj;
            // Only the key is checked here, unlike purviews; member_info supplies the pin flag,
            // alias and privacy values.
            if (dataObj.has("member_info")) {
                memberObj = dataObj.optJSONObject("member_info");
                setTop(memberObj.optInt("istop"));
                setAliasName(memberObj.optString("alias_name"));
                setPrivacy(memberObj.optInt("privacy"));
            }

            // A new CircleDiamond is built each time; only icon and url are copied, so its flag
            // and number keep their defaults.
            if(dataObj.has("diamond")){
                JSONObject djs;
                djs = dataObj.optJSONObject("diamond");
                diamond = new CircleDiamond();
                diamond.icon = djs.optString("icon");
                diamond.url = djs.optString("url");
            }

            this.setQrcode(dataObj.optString("qrcode"));
            this.setAllowViewMembers(dataObj.optInt("allow_view_members"));
            // Only the object's name is kept; without the key the earlier name stays.
            if(dataObj.has("reply_allow_cates")){
                    JSONObject replyAllowCates =  dataObj.optJSONObject("reply_allow_cates");
                    this.setReplyAllowCatesName(replyAllowCates.optString("name"));
            }
            if(dataObj.has("topic_allow_cates")){
                    JSONObject topicAllowCates =  dataObj.optJSONObject("topic_allow_cates");
                    this.setTopicAllowCatesName(topicAllowCates.optString("name"));
            }

            // optBoolean yields false when is_allow_tweet is absent.
            this.isAllowTweet = dataObj.optBoolean("is_allow_tweet");
        }
        return this;
    }
}
