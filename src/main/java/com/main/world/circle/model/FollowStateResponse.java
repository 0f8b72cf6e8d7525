/*
 * Parses a reply that splits forums into two arrays, "have" and "not_have", turning each entry
 * into a ForumBrief of cid and name. Status goes into the inherited uploading, message and type
 * fields, with the reply's code stored as type. Both lists start empty and are replaced only when
 * their arrays are present.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.main.world.message.model.MessageBase;

public class FollowStateResponse extends MessageBase {

    public ArrayList<ForumBrief> haves = new ArrayList<>();
    public ArrayList<ForumBrief> notHaves = new ArrayList<>();

    public FollowStateResponse() {}

    public FollowStateResponse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        uploading = object.optBoolean("state");
        message = object.optString("message");
        type = object.optInt("code");

        // With a false state, or with no "data" object, both lists stay empty.
        if (uploading) {
            JSONObject data = object.optJSONObject("data");
            if (data == null)
                return;

            JSONArray haveArray = data.optJSONArray("have");
            // A missing "have" array returns early, so "not_have" is then never read and notHaves
            // stays empty even if the reply has it.
            if (haveArray == null) {
                return;
            } else {
                int size = haveArray.length();
                // Replaces the default list rather than appending to it, sized to the array
                // length.
                haves = new ArrayList(size);
                for(int i=0; i<size; i++){
                    // getJSONObject throws JSONException when an entry is not an object, which
                    // aborts the whole constructor.
                    JSONObject item = haveArray.getJSONObject(i);
                    ForumBrief brief = new ForumBrief(item.optString("cid"), item.optString("name"));
                    haves.add(brief);
                }
            }

            JSONArray notHaveArray = data.optJSONArray("not_have");
            if (notHaveArray == null) {
                return;
            } else {
                int size = notHaveArray.length();
                notHaves = new ArrayList(size);
                for(int i=0; i<size; i++){
                    JSONObject item = notHaveArray.getJSONObject(i);
                    ForumBrief brief = new ForumBrief(item.optString("cid"), item.optString("name"));
                    notHaves.add(brief);
                }
            }
        }
    }

}
