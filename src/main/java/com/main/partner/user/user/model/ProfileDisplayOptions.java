/*
 * Holds which profile items a user chooses to show, with one boolean per item. The items include
 * signature, birthday, location, several contact accounts and counts of groups, topics and
 * replies. The JSON constructor fills every flag from an integer key and treats only 1 as true.
 * The no-argument constructor and a null object both leave every flag false. The remaining methods
 * are plain getters and setters with no checks.
 */
package com.main.partner.user.user.model;

import org.json.JSONObject;

public class ProfileDisplayOptions {

    /**
     * 是否显示个性签名
     */
    private boolean sign;
    /**
     * 生日
     */
    private boolean birthday;
    /**
     * 性别
     */
    private boolean gender;
    /**
     * 婚姻状况
     */
    private boolean marry;
    /**
     * 所在地
     */
    private boolean location;
    /**
     * 联系方式
     */
    private boolean locationLink;
    /**
     * 联系电话是否公开
     */
    private boolean pubMobile;
    /**
     * 电子邮箱是否公开
     */
    private boolean pubEmail;
    /**
     * 个人主页
     */
    private boolean homepage;
    /**
     * 兴趣爱好
     */
    private boolean like;
    /**
     * 隐藏关注圈子
     */
    private boolean followGroup;
    /**
     * 籍贯
     */
    private boolean locationBirth;
    /**
     * 血型
     */
    private boolean bloodType;
    /**
     * 圈子数量
     */
    private boolean groupCount;
    /**
     * 动态数量
     */
    private boolean topicCount;
    /**
     * 回帖数
     */
    private boolean replyCount;
    /**
     * 精华帖
     */
    private boolean qtopicCount;
    /**
     * 微信
     */
    private boolean wechat;
    /**
     * 微博
     */
    private boolean weibo;
    /**
     * 支付宝
     */
    private boolean alipay;

    /**
     * 身高
     */
    private boolean height;

    /**
     * 体重
     */
    private boolean weight;

    /**
     * 月薪
     */
    private boolean salary;

    /**
     * 职业
     */
    private boolean job;

    /**
     * 兴趣爱好
     */
    private boolean interest;

    /**
     * 学历
     */
    private boolean education;

    /**
     * Leaves every flag at its default of false.
     */
    public ProfileDisplayOptions() {
    }

    /**
     * Reads all 26 flags from one flat JSON object. A key that is missing or not numeric gives
     * optInt's fallback of 0, and so false. For example, {"sign":1,"gender":2} sets sign to true
     * and gender to false, because any value other than 1 counts as false.
     */
    public ProfileDisplayOptions(JSONObject jsonObject) {
        // A null object returns before any setter runs, leaving every flag false just as the
        // no-argument constructor does.
        if (jsonObject == null) {
            return;
        }

        // Each key is compared with == 1. optInt also converts a numeric string, so "1" sets a
        // flag in the same way as the number 1.
        setSign(jsonObject.optInt("sign") == 1);
        setBirthday(jsonObject.optInt("birthday") == 1);
        setGender(jsonObject.optInt("gender") == 1);
        // The JSON key is_marry feeds the marry flag. Every other key is the snake_case form of
        // its field name, such as location_birth for locationBirth or qtopic_count for
        // qtopicCount.
        setMarry(jsonObject.optInt("is_marry") == 1);
        setLocation(jsonObject.optInt("location") == 1);
        setLocationLink(jsonObject.optInt("location_link") == 1);
        setPubMobile(jsonObject.optInt("pub_mobile") == 1);
        setPubEmail(jsonObject.optInt("pub_email") == 1);
        setHomepage(jsonObject.optInt("homepage") == 1);
        // like and interest are separate flags, fed by the keys like and interest respectively.
        setLike(jsonObject.optInt("like") == 1);
        setFollowGroup(jsonObject.optInt("follow_group") == 1);
        setLocationBirth(jsonObject.optInt("location_birth") == 1);
        setGroupCount(jsonObject.optInt("group_count") == 1);
        setBloodType(jsonObject.optInt("blood_type") == 1);
        setTopicCount(jsonObject.optInt("topic_count") == 1);
        setReplyCount(jsonObject.optInt("reply_count") == 1);
        setQtopicCount(jsonObject.optInt("qtopic_count") == 1);
        setWechat(jsonObject.optInt("wechat") == 1);
        setWeibo(jsonObject.optInt("weibo") == 1);
        setAlipay(jsonObject.optInt("alipay") == 1);
        // Each setter writes only its own field, so the order of these calls has no effect on the
        // result.
        setHeight(jsonObject.optInt("height") ==1);
        setWeight(jsonObject.optInt("weight") == 1);
        setSalary(jsonObject.optInt("salary") == 1);
        setInterest(jsonObject.optInt("interest") == 1);
        setEducation(jsonObject.optInt("education") == 1);
        setJob(jsonObject.optInt("job")==1);
    }

    /**
     * Each getter returns the flag exactly as it was last set, whether from JSON or from a setter;
     * nothing is derived.
     */
    public boolean isHeight() {
        return height;
    }

    public void setHeight(boolean height) {
        this.height = height;
    }

    public boolean isWeight() {
        return weight;
    }

    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    public boolean isSalary() {
        return salary;
    }

    public void setSalary(boolean salary) {
        this.salary = salary;
    }

    public boolean isJob() {
        return job;
    }

    public void setJob(boolean job) {
        this.job = job;
    }

    public boolean isInterest() {
        return interest;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public boolean isEducation() {
        return education;
    }

    public void setEducation(boolean education) {
        this.education = education;
    }

    public boolean isLocationBirth() {
        return locationBirth;
    }

    public void setLocationBirth(boolean locationBirth) {
        this.locationBirth = locationBirth;
    }

    public boolean isBloodType() {
        return bloodType;
    }

    public void setGroupCount(boolean groupCount) {
        this.groupCount = groupCount;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setBloodType(boolean bloodType) {
        this.bloodType = bloodType;
    }

    public boolean isWeibo() {
        return weibo;
    }

    public void setTopicCount(boolean topicCount) {
        this.topicCount = topicCount;
    }

    public boolean isAlipay() {
        return alipay;
    }

    public void setReplyCount(boolean replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isBirthday() {
        return birthday;
    }

    public void setQtopicCount(boolean qtopicCount) {
        this.qtopicCount = qtopicCount;
    }

    public boolean isGender() {
        return gender;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public boolean isMarry() {
        return marry;
    }

    public void setWeibo(boolean weibo) {
        this.weibo = weibo;
    }

    public boolean isLocation() {
        return location;
    }

    public void setAlipay(boolean alipay) {
        this.alipay = alipay;
    }

    public boolean isLocationLink() {
        return locationLink;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isPubMobile() {
        return pubMobile;
    }

    public void setBirthday(boolean birthday) {
        this.birthday = birthday;
    }

    public boolean isPubEmail() {
        return pubEmail;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isHomepage() {
        return homepage;
    }

    public void setMarry(boolean marry) {
        this.marry = marry;
    }

    public boolean isLike() {
        return like;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isFollowGroup() {
        return followGroup;
    }

    public void setLocationLink(boolean locationLink) {
        this.locationLink = locationLink;
    }

    public void setPubMobile(boolean pubMobile) {
        this.pubMobile = pubMobile;
    }

    public void setPubEmail(boolean pubEmail) {
        this.pubEmail = pubEmail;
    }

    public void setHomepage(boolean homepage) {
        this.homepage = homepage;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setFollowGroup(boolean followGroup) {
        this.followGroup = followGroup;
    }
}
