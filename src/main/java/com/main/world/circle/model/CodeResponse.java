/*
 * Parses a simple server reply from a JSON string. "state" goes into the inherited uploading
 * field, "code" into type, and "code_flag" equal to 1 becomes codeFlag.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeResponse extends MessageBase {
    boolean codeFlag = false;
    public CodeResponse() {
    }

    public CodeResponse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.uploading = obj.optBoolean("state");
        this.message = obj.optString("message");
        this.type = obj.optInt("code");
        this.codeFlag = obj.optInt("code_flag") == 1;
    }

    public boolean getCodeFlag(){
    	return codeFlag;
    	
    }

}
