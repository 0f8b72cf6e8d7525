/*
 * Builds one classification entry from JSON: a name, two image strings, and the cid array kept
 * both as a list and as comma-joined text.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyItem extends MessageBase {
    public String name;
    public ArrayList<String> cids = new ArrayList<String>();
    public StringBuilder cidText = new StringBuilder();
    public String image;
    public String selectedImage;

    public ClassifyItem(JSONObject json) throws JSONException {
        this.name = json.optString("name");

        // Each id is added to cids and appended to cidText followed by a comma, in array order; a
        // missing cid array leaves both empty.
        JSONArray cArray = json.optJSONArray("cid");
        if (cArray != null) {
            int size = cArray.length();
            for (int i = 0; i < size; i++) {
                String cid = cArray.getString(i);
                cids.add(cid);
                cidText.append(cid).append(",");
            }
            int sLen = cidText.length();
            if (sLen > 0) {
                if (cidText.charAt(sLen - 1) == ',') {
                    cidText = cidText.replace(sLen - 1, sLen, ",");
                }
            }
        }
        image = json.optString("img");
        selectedImage = json.optString("img_sel");
    }
}
