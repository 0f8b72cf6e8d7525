/*
 * Collects pick codes from a response whose state is true, storing each value of the new_pick_code
 * object in a set.
 */
package com.main.life.note.model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件提取码
 **/
public class PickCodeModel extends NoteBaseModel{

    private Set<String> pickCodes = new HashSet<>();

    private void addPickCode(String pickCode){
        pickCodes.add(pickCode);
    }

    public Set<String> getPickCodes(){
        return pickCodes;
    }

    public void parsePickCodes(String json) {
        parseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getBoolean throws when state is missing or not a boolean, so such a response adds
            // nothing and is only logged.
            boolean state = jsonObject.getBoolean("state");
            if (state && jsonObject.optJSONObject("new_pick_code") != null) {
                JSONObject newPickCodesObj = jsonObject.optJSONObject("new_pick_code");
                // Keys are ignored; equal values collapse in the set, which also keeps codes from
                // earlier calls.
                for (Iterator<String> pickCodes = newPickCodesObj.keys(); pickCodes.hasNext();) {
                    addPickCode(newPickCodesObj.optString(pickCodes.next()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
