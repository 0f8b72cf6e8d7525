/*
 * Fetches the public-profile settings and saves a single visibility flag back, each as an Rx
 * Observable built from a new request object. savePrivacyField turns a field name into request
 * parameters: method is always set_public, column repeats the field name, and open takes the value
 * of the matching getter on the profile. The caller names which field changed, and the profile
 * supplies its current value. The Context is kept only for building requests.
 */
package com.main.partner.settings.mvp;

import android.content.Context;

import com.main.partner.settings.model.UserPublicProfile;
import com.main.partner.settings.request.CirclePostRequest;
import com.main.partner.settings.request.PublicSettingsRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

import rx.Observable;

public class PrivacyRepository {
    /**
     * Context handed to every request this repository creates; it is set once, in the constructor.
     */
    Context context;

    public PrivacyRepository(Context context) {
        this.context = context;
    }

    /**
     * Each call returns the Observable of a new PublicSettingsRequest; no earlier result is
     * reused.
     */
    public Observable<UserPublicProfile> fetchPrivacySettings() {
        return new PublicSettingsRequest(context).toObservable();
    }

    /**
     * Builds one set_public request for the named field. Example: field "gender" gives
     * method=set_public, column=gender and open=profile.getGender(). The profile must be non-null
     * for any listed field, because its getter is called. A null field throws NullPointerException
     * at the String switch.
     */
    public Observable<BaseResponse> savePrivacyField(UserPublicProfile userPublicProfile, String field) {
        // A fresh RequestParams on every call, so values from an earlier save never carry over.
        RequestParams params = new RequestParams();
        params.put("method", "set_public");
        // Field names match case-sensitively. A name outside these cases adds no column or open
        // entry, yet the request is still built and returned with only the method parameter.
        switch (field) {
            // Each case writes exactly two entries, column and then open, and ends with break, so
            // only one field's pair is ever set per call.
            case "address":
                params.put("column", "address");
                params.put("open", userPublicProfile.getAddress());
                break;
            case "sign":
                params.put("column", "sign");
                params.put("open", userPublicProfile.getSign());
                break;
            case "birthday":
                params.put("column", "birthday");
                params.put("open", userPublicProfile.getBirthday());
                break;
            case "gender":
                params.put("column", "gender");
                params.put("open", userPublicProfile.getGender());
                break;
            case "is_marry":
                params.put("column", "is_marry");
                params.put("open", userPublicProfile.getIsMarried());
                break;
            case "location":
                params.put("column", "location");
                params.put("open", userPublicProfile.getLocation());
                break;
            case "location_link":
                params.put("column", "location_link");
                params.put("open", userPublicProfile.getLocationLink());
                break;
            case "pub_mobile":
                params.put("column", "pub_mobile");
                params.put("open", userPublicProfile.getPubMobile());
                break;
            case "pub_email":
                params.put("column", "pub_email");
                params.put("open", userPublicProfile.getPubEmail());
                break;
            case "homepage":
                params.put("column", "homepage");
                params.put("open", userPublicProfile.getHomepage());
                break;
            case "like":
                params.put("column", "like");
                params.put("open", userPublicProfile.getLike());
                break;
            case "follow_group":
                params.put("column", "follow_group");
                params.put("open", userPublicProfile.getFollowGroup());
                break;
            case "blood_type":
                params.put("column", "blood_type");
                params.put("open", userPublicProfile.getBloodType());
                break;
            case "topic_count":
                params.put("column", "topic_count");
                params.put("open", userPublicProfile.getTopicCount());
                break;
            case "reply_count":
                params.put("column", "reply_count");
                params.put("open", userPublicProfile.getReplyCount());
                break;
            case "qtopic_count":
                params.put("column", "qtopic_count");
                params.put("open", userPublicProfile.getQtopicCount());
                break;
            case "group_count":
                params.put("column", "group_count");
                params.put("open", userPublicProfile.getGroupCount());
                break;
            case "location_birth":
                params.put("column", "location_birth");
                params.put("open", userPublicProfile.getLocationBirth());
                break;
            // The account fields, wechat, alipay and weibo, follow the same pattern: each takes
            // open from its own getter on the profile.
            case "wechat":
                params.put("column", "wechat");
                params.put("open", userPublicProfile.getWechat());
                break;
            case "alipay":
                params.put("column", "alipay");
                params.put("open", userPublicProfile.getAlipay());
                break;
            case "weibo":
                params.put("column", "weibo");
                params.put("open", userPublicProfile.getWeibo());
                break;
            case "height":
                params.put("column", "height");
                params.put("open", userPublicProfile.getHeight());
                break;
            case "weight":
                params.put("column", "weight");
                params.put("open", userPublicProfile.getWeight());
                break;
            case "salary":
                params.put("column", "salary");
                params.put("open", userPublicProfile.getSalary());
                break;
            case "interest":
                params.put("column", "interest");
                params.put("open", userPublicProfile.getInterest());
                break;
            case "education":
                params.put("column", "education");
                params.put("open", userPublicProfile.getEducation());
                break;
            case "job":
                params.put("column", "job");
                params.put("open", userPublicProfile.getJob());
                break;
        }
        // The parameters go into a new CirclePostRequest with the same Context;
        // PrivacyPresenter.setPrivacyField subscribes to the Observable returned here.
        return new CirclePostRequest(context, params).toObservable();
    }
}
