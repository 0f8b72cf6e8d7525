/*
 * Result of the phone binding check, parsed from a JSON body whose state selects either the phone
 * details or the error fields.
 */
package com.oblefen.androidclient.UI.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class MobileBindResult {

    private boolean success;

    private String error;

    private int errno;

    private String mobile;

    private String country;

    private String countryCode;


    /**
     * True on success and also when a bind is required, so only other failures count as unbound.
     */
    public boolean isAccountBound() {
        return success || isBindRequired();
    }


    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }


    /**
     * Example: state false with errno 320006 gives isAccountBound true but isBoundWithMobile
     * false, because mobile was never set.
     */
    public boolean isBoundWithMobile() {
        return isAccountBound() && !TextUtils.isEmpty(getMobile());
    }


    public boolean isBindRequired() {
        return errno == 320006;
    }

    /**
     * Empty data returns a result with every flag false. Any exception is only printed, and the
     * fields set so far are kept.
     */
    public static MobileBindResult parse(boolean encryption, String data) {
        final com.oblefen.androidclient.UI.model.MobileBindResult result = new com.oblefen.androidclient.UI.model.MobileBindResult();
        try {
            if (TextUtils.isEmpty(data)) {
                return result;
            }
            JSONObject json = new JSONObject(data);
            result.success = json.optBoolean("state");
            if (result.success) {
                // Encrypted replies nest mobile, country and country_code in a data object. Plain
                // replies put only the phone in data, as a string.
                if (encryption) {
                    JSONObject dataObj = json.optJSONObject("data");
                    if (dataObj != null) {
                        result.mobile = dataObj.optString("mobile");
                        result.country = dataObj.optString("country");
                        result.countryCode = dataObj.optString("country_code");
                    }
                } else {
                    result.mobile = json.optString("data");
                }
            } else {
                result.errno = json.optInt("errno");
                result.error = json.optString("error");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
