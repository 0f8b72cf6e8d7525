/*
 * Builds a DoNotDisturbSettings from a JSON reply whose boolean "state" picks the branch. On
 * success every setting is copied from the nested "setting" object, and on failure only the
 * top-level "message" is kept. Because the opt accessors yield "" or 0 for absent keys, a
 * successful reply replaces the constructor defaults even where the key is missing.
 */
package com.main.partner.user.configration.settings;

import com.oblefen.androidclient.network.BaseCipherParams;

import org.json.JSONObject;

public class DoNotDisturbParser extends BaseCipherParams<DoNotDisturbSettings> {
    public DoNotDisturbSettings parseResult(JSONObject json) {
        boolean success = json.optBoolean("state");
        DoNotDisturbSettings result = new DoNotDisturbSettings();
        result.setSuccess(success);
        if (success) {
            JSONObject data = json.optJSONObject("setting");
            result.setDndStart(data.optString("dnd_start"));
            result.setDndStop(data.optString("dnd_stop"));
            result.setDenyQid(data.optString("deny_qid"));
            result.setDenyTid(data.optString("deny_tid"));
            result.setDenyUid(data.optString("deny_uid"));

            // These two flags are read as text and are true only for exactly "1", while the flags
            // below use optInt, so a missing key reads as 0 and gives false.
            result.setSysMessageFlag(data.optString("sys_message_flag").equals("1"));
            result.setSendBothFlag(data.optString("send_both_flag").equals("1"));
            result.setHideMessage(data.optInt("hide_message") == 1);

            result.setMsgNotify(data.optInt("msg_notify") == 1);
            result.setMsgShake(data.optInt("msg_shake") == 1);
            result.setMsgVoice(data.optInt("msg_voice") == 1);

            result.setDoNotDisturb(data.optInt("donotdisturb") == 1);
        } else {
            result.setMessage(json.optString("message"));
        }
        return result;
    }
}
