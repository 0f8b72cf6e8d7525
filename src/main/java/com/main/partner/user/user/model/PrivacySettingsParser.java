/*
 * Turns a privacy-settings JSON response into a PrivacySettings object. When the top-level state
 * is true, user fields come from data and privacy codes come from data.privacy. When state is
 * false, only message and error_code are kept.
 */
package com.main.partner.user.user.model;

import org.json.JSONObject;

import com.oblefen.androidclient.network.BaseCipherParams;

public class PrivacySettingsParser extends BaseCipherParams<PrivacySettings> {

    public PrivacySettings parseJson(JSONObject json) {
        PrivacySettings privacySettings = new PrivacySettings();
        boolean state = json.optBoolean("state");
        privacySettings.setState(state);
        // A true state requires both data and data.privacy. optJSONObject returns null for a
        // missing key, and the next call on that null would throw a NullPointerException.
        if (state) {
            JSONObject data = json.optJSONObject("data");
            JSONObject privacy = data.optJSONObject("privacy");

            // optString gives an empty string for a missing age, and setAge skips empty strings.
            privacySettings.setAge(data.optString("age"));
            privacySettings.setLocationLink(data.optString("location_link"));
            privacySettings.setFriend(data.optBoolean("is_friend"));
            privacySettings.setGender(data.optString("gender") == null?-1:data.optInt("gender"));
            privacySettings.setUserId(data.optString("user_id"));
            privacySettings.setUsername(data.optString("user_name"));
            privacySettings.setUserFace(data.optString("user_face"));
            privacySettings.setState(true);

            // Raw codes go through the PrivacySettings setters, so unknown codes leave the enum
            // fields null.
            privacySettings.setVerifyType(privacy.optInt("pub_friend"));//谁能加我为好友

            privacySettings.setShareScope(privacy.optInt("lbs"));//谁可以看到我分享的动态
            privacySettings.setQuestion(privacy.optString("question"));
            privacySettings.setMessagePrivacy(privacy.optInt("pub_message"));
            privacySettings.setSearchScope(privacy.optInt("pub_search_me"));
            privacySettings.setAnswer(privacy.optString("answer"));

            // Each flag is true only when the value is 1. A missing key gives 0, and any other
            // number also gives false.
            privacySettings.setPubFriendNew(privacy.optInt("pub_friend_new") == 1);
            privacySettings.setPubSearch115(privacy.optInt("pub_search_115") == 1);
            privacySettings.setPubSearchMobile(privacy.optInt("pub_search_mobile",0) == 1);
            privacySettings.setPubInviteSq(privacy.optInt("pub_invite_sq",0) == 1);
            privacySettings.setPubRead(privacy.optInt("pub_read",0) == 1);

        } else {
            privacySettings.setMessage(json.optString("message"));
            privacySettings.setErrorCode(json.optInt("error_code"));
        }
        return privacySettings;
    }
}
