package com.main.partner.settings.mvp;

import android.content.Context;

import com.main.partner.settings.model.UserPublicProfile;
import com.main.partner.settings.request.CirclePostRequest;
import com.main.partner.settings.request.PublicSettingsRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

import rx.Observable;

/**
 * Wraps the requests for reading and saving the user's public-profile settings.
 */
public class PrivacyRepository {
    Context context;

    public PrivacyRepository(Context context) {
        this.context = context;
    }

    public Observable<UserPublicProfile> fetchPrivacySettings() {
        return new PublicSettingsRequest(context).toObservable();
    }

    /**
     * Sends a set_public call that changes the visibility of one column, taking the open value
     * from the matching profile getter. For example, field "sign" sends column=sign with
     * open=getSignOpen().
     */
    public Observable<BaseResponse> savePrivacyField(UserPublicProfile userPublicProfile, String field) {
        RequestParams params = new RequestParams();
        params.put("method", "set_public");
        // A null field throws NullPointerException here. An unmatched name adds no column or open,
        // but the request is still sent with only the method.
        switch (field) {
            case "address":
                params.put("column", "address");
                params.put("open", userPublicProfile.getAddressOpen());
                break;
            case "sign":
                params.put("column", "sign");
                params.put("open", userPublicProfile.getSignOpen());
                break;
            case "birthday":
                params.put("column", "birthday");
                params.put("open", userPublicProfile.getBirthdayOpen());
                break;
            case "gender":
                params.put("column", "gender");
                params.put("open", userPublicProfile.getGenderOpen());
                break;
            case "is_marry":
                params.put("column", "is_marry");
                params.put("open", userPublicProfile.getMarryOpen());
                break;
            case "location":
                params.put("column", "location");
                params.put("open", userPublicProfile.getLocationOpen());
                break;
            case "location_link":
                params.put("column", "location_link");
                params.put("open", userPublicProfile.getLocationLinkOpen());
                break;
            case "pub_mobile":
                params.put("column", "pub_mobile");
                params.put("open", userPublicProfile.getPubMobileOpen());
                break;
            case "pub_email":
                params.put("column", "pub_email");
                params.put("open", userPublicProfile.getPubEmailOpen());
                break;
            case "homepage":
                params.put("column", "homepage");
                params.put("open", userPublicProfile.getHomepageOpen());
                break;
            case "like":
                params.put("column", "like");
                params.put("open", userPublicProfile.getLikeOpen());
                break;
            case "follow_group":
                params.put("column", "follow_group");
                params.put("open", userPublicProfile.getFollowGroupOpen());
                break;
            case "blood_type":
                params.put("column", "blood_type");
                params.put("open", userPublicProfile.getBloodTypeOpen());
                break;
            case "topic_count":
                params.put("column", "topic_count");
                params.put("open", userPublicProfile.getTopicCountOpen());
                break;
            case "reply_count":
                params.put("column", "reply_count");
                params.put("open", userPublicProfile.getReplyCountOpen());
                break;
            case "qtopic_count":
                params.put("column", "qtopic_count");
                params.put("open", userPublicProfile.getQtopicCountOpen());
                break;
            case "group_count":
                params.put("column", "group_count");
                params.put("open", userPublicProfile.getGroupCountOpen());
                break;
            case "location_birth":
                params.put("column", "location_birth");
                params.put("open", userPublicProfile.getLocationBirthOpen());
                break;
            case "wechat":
                params.put("column", "wechat");
                params.put("open", userPublicProfile.getWechatOpen());
                break;
            case "alipay":
                params.put("column", "alipay");
                params.put("open", userPublicProfile.getAlipayOpen());
                break;
            case "weibo":
                params.put("column", "weibo");
                params.put("open", userPublicProfile.getWeiboOpen());
                break;
            case "height":
                params.put("column", "height");
                params.put("open", userPublicProfile.getHeightOpen());
                break;
            case "weight":
                params.put("column", "weight");
                params.put("open", userPublicProfile.getWeightOpen());
                break;
            case "salary":
                params.put("column", "salary");
                params.put("open", userPublicProfile.getSalaryOpen());
                break;
            case "interest":
                params.put("column", "interest");
                params.put("open", userPublicProfile.getInterestOpen());
                break;
            case "education":
                params.put("column", "education");
                params.put("open", userPublicProfile.getEducationOpen());
                break;
            case "job":
                params.put("column", "job");
                params.put("open", userPublicProfile.getJobOpen());
                break;
        }
        // The request is built and returned whether or not a case matched.
        return new CirclePostRequest(context, params).toObservable();
    }
}
