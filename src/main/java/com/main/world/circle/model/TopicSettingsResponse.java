/*
 * Parses a settings reply holding istop and privacy integers. The status goes into the inherited
 * uploading and message fields and into this class's own code field. None of these three integer
 * fields has a getter here.
 */
package com.main.world.circle.model;

import org.json.JSONObject;

import com.main.world.message.model.MessageBase;

public class TopicSettingsResponse extends MessageBase {

    private int code;
    private int istop;
    private int privacy;

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void parse(JSONObject json) {
        setUploading(json.optBoolean("state"));
        setMessage(json.optString("message",""));
        setCode(json.optInt("code", 0));
        // A true state without a "data" object is turned into a failure by clearing uploading.
        // When data is present, a missing istop or privacy gives -1 for that value.
        if(isUploading()){
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                setUploading(false);
                return;
            }
            setIstop(data.optInt("istop", -1));
            setPrivacy(data.optInt("privacy", -1));
        }
    }
}
