package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class PrivateContactSaveModel extends BaseRxModel {
    private String memberId;

    public PrivateContactSaveModel() {
    }

    public PrivateContactSaveModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    /** The id of the saved private contact, the member_id the save request sends. */
    public String getMemberId() {
        return memberId;
    }

    @Override
    public void parseData(JSONObject json) {
        if (json != null) {
            // The id comes in the reply's data object, or at the top level when there is none.
            JSONObject data = json.optJSONObject("data");
            memberId = (data != null ? data : json).optString("member_id");
        }
    }

}
