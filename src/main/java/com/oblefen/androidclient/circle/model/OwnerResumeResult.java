package com.oblefen.androidclient.circle.model;

import com.main.world.circle.model.OwnerResumeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The owner's resume visibility: visibleType 0 shows it only to the owner, 1 to everyone, 2 to
 * those who answer its question. Read from the owner-resume reply, whose raw body
 * ResumeOwnerRequest keeps as the message of a reply that arrived.
 */
public class OwnerResumeResult {

    private boolean success;
    private String message;
    public int visibleType;

    public OwnerResumeResult(OwnerResumeInfo info) {
        message = info.getMessage();
        try {
            JSONObject json = new JSONObject(info.getMessage());
            success = json.optBoolean("state");
            message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                visibleType = data.optInt("is_visible");
            }
        } catch (JSONException | NullPointerException e) {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
