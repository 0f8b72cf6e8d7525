/*
 * Holds integer values for the items of a user's public profile, parsed from a JSON reply text and
 * read through getters and setters. The String constructor reads state, message and code, and only
 * when state is true goes into data and then user_public, copying each key with optInt. Missing
 * objects or keys never throw and leave the values at 0, so a 0 cannot tell an absent key from one
 * sent as 0. The no-argument constructor leaves every value at 0.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.RxResult;
import com.main.world.circle.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPublicProfile  extends BaseResponse implements RxResult {

    /**
     * Each int is copied as-is from user_public; this class applies no range or mapping, so any
     * integer in the reply is kept.
     */
    private int sign;
    private int birthday;
    private int gender;
    private int bloodType;
    private int isMarried;
    private int topicCount;
    private int replyCount;
    private int qtopicCount;
    private int groupCount;
    private int location;
    private int locationLink;
    private int pubMobile;
    private int pubEmail;
    private int homepage;
    private int alipay;
    private int like;
    private int followGroup;
    private int locationBirth;
    private int wechat;
    private int weibo;
    private int education;
    private int weight;
    private int height;
    private int salary;
    private int interest;
    private int job;
    private int address;

    public UserPublicProfile() {
    }

    /**
     * Throws JSONException when the text is not a JSON object; after that point nothing throws,
     * since every read uses an opt method.
     */
    public UserPublicProfile(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // A missing or non-boolean state gives false, so only message and code are set and every
        // profile value stays 0.
        state = obj.optBoolean("state", false);
        message = obj.optString("message");
        code = obj.optInt("code");

        if (state) {
            // Missing data, or data without a user_public object, leaves all profile values at 0
            // and raises no error.
            JSONObject jsonObject = obj.optJSONObject("data");
            if (jsonObject != null) {
                JSONObject object = jsonObject.optJSONObject("user_public");
                if (object != null) {
                    sign = object.optInt("sign");
                    birthday = object.optInt("birthday");
                    gender = object.optInt("gender");
                    // Keys are lower-case with underscores and do not always match the field
                    // names, e.g. is_marry fills isMarried; renaming a key here changes which
                    // value is read.
                    bloodType = object.optInt("blood_type");
                    isMarried = object.optInt("is_marry");
                    // A non-numeric value such as "abc" gives 0, while a numeric string like "12"
                    // is converted to 12.
                    topicCount = object.optInt("topic_count");
                    replyCount = object.optInt("reply_count");
                    qtopicCount = object.optInt("qtopic_count");
                    groupCount = object.optInt("group_count");
                    location = object.optInt("location");
                    locationLink = object.optInt("location_link");
                    pubMobile = object.optInt("pub_mobile");
                    pubEmail = object.optInt("pub_email");
                    homepage = object.optInt("homepage");
                    alipay = object.optInt("alipay");
                    like = object.optInt("like");
                    followGroup = object.optInt("follow_group");
                    locationBirth = object.optInt("location_birth");
                    wechat = object.optInt("wechat");
                    weibo = object.optInt("weibo");
                    education = object.optInt("education");
                    weight = object.optInt("weight");
                    height = object.optInt("height");
                    salary = object.optInt("salary");
                    interest = object.optInt("interest");
                    job = object.optInt("job");
                    // Only address goes through its setter; setAddress just stores the value, so
                    // the result is the same as a direct assignment.
                    setAddress(object.optInt("address"));
                }
            }
        }
    }

    /**
     * Like every getter here, returns 0 when the reply lacked the key or state was false.
     */
    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getInterest() {
        return interest;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getLocationBirth() {
        return locationBirth;
    }

    public void setLocationBirth(int locationBirth) {
        this.locationBirth = locationBirth;
    }

    public int getBloodType() {
        return bloodType;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getQtopicCount() {
        return qtopicCount;
    }

    public void setQtopicCount(int qtopicCount) {
        this.qtopicCount = qtopicCount;
    }

    /**
     * groupCount has a getter but no setter, so only the String constructor sets it.
     */
    public int getGroupCount() {
        return groupCount;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(int isMarried) {
        this.isMarried = isMarried;
    }



    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLocationLink() {
        return locationLink;
    }

    public void setLocationLink(int locationLink) {
        this.locationLink = locationLink;
    }

    public int getPubMobile() {
        return pubMobile;
    }

    public void setPubMobile(int pubMobile) {
        this.pubMobile = pubMobile;
    }

    public int getPubEmail() {
        return pubEmail;
    }

    public void setPubEmail(int pubEmail) {
        this.pubEmail = pubEmail;
    }

    public int getHomepage() {
        return homepage;
    }

    public void setHomepage(int homepage) {
        this.homepage = homepage;
    }
    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getFollowGroup() {
        return followGroup;
    }

    public void setFollowGroup(int followGroup) {
        this.followGroup = followGroup;
    }

    /**
     * Always false, so code that checks isRxError treats every instance as a normal result, even
     * one with state false.
     */
    @Override
    public boolean isRxError() {
        return false;
    }
}
