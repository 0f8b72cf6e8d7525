/*
 * Reads a share action reply into the ShareActionData passed in and returns that same object. The
 * success flag decides whether the data object is read, and the shared item's action decides which
 * extra payload is built.
 */
package com.main.disk.file.discovery.share;

import com.main.partner.user.model.BusinessCard;
import com.oblefen.androidclient.network.BaseCipherParams;

import org.json.JSONObject;

public class ShareActionParser extends BaseCipherParams<ShareActionData> {
    public ShareActionData parseActionResponse(JSONObject json, ShareActionData actionData) {
        // The "state" flag is kept through setUploading and tested just below; a missing flag
        // reads as false, leaving only code and message set.
        actionData.setUploading(json.optBoolean("state"));
        actionData.setCodeText(json.optString("code"));
        actionData.setMessage(json.optString("message"));
        if (actionData.isUploading()) {
            // On success the data object must be present; if it is absent, reading to_cid throws
            // NullPointerException.
            JSONObject dataObject = json.optJSONObject("data");
            actionData.setToCid(dataObject.optString("to_cid"));
            actionData.setToAid(dataObject.optString("to_aid"));
            // With no shared item, only the target ids are stored.
            if (actionData.getShareItem()!=null){
                if ("share_card".equals(actionData.getShareItem().getAction())) {
                    //如果是名片
                    actionData.setPayload(new BusinessCard(dataObject));
                }else if ("follow_q".equals(actionData.getShareItem().getAction())){
                    actionData.setNew(dataObject.optBoolean("is_new"));
                }else if ("share_music".equals(actionData.getShareItem().getAction())){
                    // Music ids sit in a second "data" object nested inside data; without it no
                    // payload is set.
                    JSONObject jsonObject = dataObject.optJSONObject("data");
                    if (jsonObject!=null){
                        MusicInfo2 musicInfo = new MusicInfo2();
                        musicInfo.setTopicId(jsonObject.optString("topic_id"));
                        musicInfo.setMusicId(jsonObject.optString("music_id"));
                        actionData.setPayload(musicInfo);
                    }
                }
            }

        }
        return actionData;
    }
}
