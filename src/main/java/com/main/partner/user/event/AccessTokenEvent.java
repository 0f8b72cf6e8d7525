/*
 * Carries an access token to bus subscribers; publish reads it from a JSON response and posts a
 * new event through EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

import org.json.JSONObject;

//AccessToken事件
public class AccessTokenEvent {

    private String accessToken;

    public static void publish(JSONObject jsonObject) {
        AccessTokenEvent event = new AccessTokenEvent();
        // optString gives an empty string rather than null when the key is absent, so this path
        // never stores null.
        event.setAccessToken(jsonObject.optString("access_token"));
        EventBusUtils.post(event);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
