/*
 * Parses a reply listing pick codes. "state" goes into the inherited uploading field and "code"
 * into type. The data object supplies the parent id "p_id" and a "pick_codes" array, and each
 * element becomes one PickCode.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickCodesResponse extends MessageBase {
    public String parentId;
    public ArrayList<PickCode> pickCodes = new ArrayList<PickCode>();

    public PickCodesResponse() {
    }

    public PickCodesResponse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.uploading = obj.optBoolean("state");
        this.message = obj.optString("message");
        this.type = obj.optInt("code");
        // A failed state, or a missing data object, leaves parentId null and the list empty. A
        // missing "pick_codes" array also leaves the list empty.
        if (!this.uploading) {
            return;
        }
        JSONObject parent = obj.optJSONObject("data");
        if (parent == null) {
            return;
        }
        this.parentId = parent.optString("p_id");
        JSONArray dispArr = parent.optJSONArray("pick_codes");
        if (dispArr != null) {
            int count = dispArr.length();
            for (int i = 0; i < count; ++i) {
                PickCode pc = new PickCode(dispArr.getJSONObject(i));
                pickCodes.add(pc);
            }
        }
    }
}
