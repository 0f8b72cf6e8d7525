/*
 * Shared base for calendar responses. It adds an error constructor, a fallback for empty messages,
 * and a static reader for the "state", "code" and "message" fields.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.DiskApplication;

import org.json.JSONObject;

public abstract class CalendarBaseResponse extends BaseResponse {

    public CalendarBaseResponse() {
        super();
    }

    public CalendarBaseResponse(int errorCode, String errorMessage) {
        // Error responses start with state false.
        state = false;
        this.errorCode = errorCode;
        this.message = errorMessage;
    }

    public String getErrorMessage(int defaultMessageRes) {
        return getErrorMessage(DiskApplication.getInstance().getString(defaultMessageRes));
    }

    public String getErrorMessage(String defaultMessage) {
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    public boolean isMeetingUsed() {
        return errorCode == 21049 || errorCode == 21048;
    }

    public static void parseCommonFiled(CalendarBaseResponse response, JSONObject json) {
        // "state" counts as success when it is the integer 1 or the boolean true. A missing "code"
        // becomes 0 and a missing "message" becomes an empty string.
        response.state = (json.optInt("state") == 1) || json.optBoolean("state");
        response.errorCode = json.optInt("code");
        response.message = json.optString("message");
    }
}
