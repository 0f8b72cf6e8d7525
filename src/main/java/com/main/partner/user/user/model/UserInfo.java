package com.main.partner.user.user.model;

import com.main.common.component.tag.model.TagViewModel;
import com.main.partner.user.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's public profile as the settings requests (user_info, set_user, face upload) return it:
 * each field under the key that set_user takes for it, its display text (where the value is a
 * code) under the same key with "_show", and the privacy switches under "show".
 */
public class UserInfo extends BaseResponse {

    private String userId;
    private String userName;
    private String userFace;
    private String birthday;
    private boolean lunarCalendar;
    private String constellation;
    private String gender;
    private String genderShow;
    private String bloodType;
    private String bloodTypeShow;
    private String marriage;
    private String marriageShow;
    private String location;
    private String locationShow;
    private String locationBirth;
    private String locationBirthShow;
    private String locationLink;
    private String locationLinkShow;
    private String address;
    private String pubMobile;
    private String mobileShow;
    private String pubEmail;
    private String emailShow;
    private String homepage;
    private String likeCeleb;
    private String likeMusic;
    private String likeAnimal;
    private String likeBook;
    private String likeVideo;
    private String wechat;
    private String weibo;
    private String alipay;
    private String height;
    private String weight;
    private String income;
    private String vocation;
    private String education;
    private List<TagViewModel> tags = new ArrayList<>();
    private ProfileDisplayOptions displayOptions = new ProfileDisplayOptions();

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        if (!isState()) {
            return;
        }
        userId = json.optString("user_id");
        userName = json.optString("user_name");
        userFace = json.optString("face");
        birthday = json.optString("birthday");
        lunarCalendar = json.optInt("calendar_type") == 1;
        constellation = json.optString("constellation");
        gender = json.optString("gender");
        genderShow = json.optString("gender_show");
        bloodType = json.optString("blood_type");
        bloodTypeShow = json.optString("blood_type_show");
        marriage = json.optString("is_marry");
        marriageShow = json.optString("is_marry_show");
        location = json.optString("location");
        locationShow = json.optString("location_show");
        locationBirth = json.optString("location_birth");
        locationBirthShow = json.optString("location_birth_show");
        locationLink = json.optString("location_link");
        locationLinkShow = json.optString("location_link_show");
        address = json.optString("address");
        pubMobile = json.optString("pub_mobile");
        mobileShow = json.optString("pub_mobile_show", pubMobile);
        pubEmail = json.optString("pub_email");
        emailShow = json.optString("pub_email_show", pubEmail);
        homepage = json.optString("homepage");
        likeCeleb = json.optString("like_celeb");
        likeMusic = json.optString("like_music");
        likeAnimal = json.optString("like_animal");
        likeBook = json.optString("like_book");
        likeVideo = json.optString("like_video");
        wechat = json.optString("wechat");
        weibo = json.optString("weibo");
        alipay = json.optString("alipay");
        // -1 stands for "not set" where the screen reads the height and weight.
        height = json.optString("height", "-1");
        weight = json.optString("weight", "-1");
        if (height.isEmpty()) {
            height = "-1";
        }
        if (weight.isEmpty()) {
            weight = "-1";
        }
        income = json.optString("salary");
        vocation = json.optString("job");
        education = json.optString("education");
        tags = new ArrayList<>();
        JSONArray interests = json.optJSONArray("interest");
        if (interests != null) {
            for (int i = 0; i < interests.length(); i++) {
                JSONObject item = interests.optJSONObject(i);
                tags.add(item != null ? new TagViewModel(item) : new TagViewModel(interests.optString(i), null));
            }
        } else {
            for (String name : json.optString("interest").split(",")) {
                if (!name.trim().isEmpty()) {
                    tags.add(new TagViewModel(name.trim(), null));
                }
            }
        }
        displayOptions = new ProfileDisplayOptions(json.optJSONObject("show"));
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isLunarCalendar() {
        return lunarCalendar;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderShow() {
        return genderShow;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getBloodTypeShow() {
        return bloodTypeShow;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMarriageShow() {
        return marriageShow;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationShow() {
        return locationShow;
    }

    public String getLocationBirth() {
        return locationBirth;
    }

    public String getLocationBirthShow() {
        return locationBirthShow;
    }

    public String getLocationLink() {
        return locationLink;
    }

    public String getLocationLinkShow() {
        return locationLinkShow;
    }

    public String getAddress() {
        return address;
    }

    public String getPubMobile() {
        return pubMobile;
    }

    public String getMobileShow() {
        return mobileShow;
    }

    public String getPubEmail() {
        return pubEmail;
    }

    public String getEmailShow() {
        return emailShow;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getLikeCeleb() {
        return likeCeleb;
    }

    public String getLikeMusic() {
        return likeMusic;
    }

    public String getLikeAnimal() {
        return likeAnimal;
    }

    public String getLikeBook() {
        return likeBook;
    }

    public String getLikeVideo() {
        return likeVideo;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getIncome() {
        return income;
    }

    public String getVocation() {
        return vocation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public List<TagViewModel> getTags() {
        return tags;
    }

    public ProfileDisplayOptions getDisplayOptions() {
        return displayOptions;
    }
}
