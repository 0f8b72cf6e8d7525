/*
 * Reads the share key and share URL from a contacts share upload response, after the base class
 * has handled its own parsing.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactShareUploadResult extends BaseRxModel {

    private String shareKey;
    private String shareUrl;

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void parseData(JSONObject resJson) throws JSONException {
        // The base parsing runs before the two share fields are read.
        super.parseData(resJson);

        // If either field is absent, optString yields its default instead of throwing.
        setShareKey(resJson.optString("share_key"));
        setShareUrl(resJson.optString("share_url"));
    }
}
