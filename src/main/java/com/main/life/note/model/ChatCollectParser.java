/*
 * Turns a JSON body into a ChatCollectInfo: setJson stores the text and parses it at once, and
 * getContactInfo returns the result. Contact fields come from top-level keys. The optional guide
 * becomes a GuideCardModel holding one MsgCard. Each entry of the messages array becomes a
 * ChatCollectMessageModel filled by MessageJsonParser. A bad guide is dropped on its own, while a
 * body that is not a JSON object produces no new result.
 */
package com.main.life.note.model;

import android.text.TextUtils;

import com.main.partner.message.entity.MessageJsonParser;
import com.main.partner.message.entity.MsgCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatCollectParser {


    private String json;
    /**
     * Null until a non-empty body parses as a JSON object; each such parse replaces it, while an
     * empty body keeps the previous one.
     */
    private ChatCollectInfo contactInfo;

    public void setJson(String json) {
        this.json = json;
        parseContactInfo(json);
    }

    public ChatCollectInfo getContactInfo() {
        return contactInfo;
    }

    public void parseContactInfo(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject json = new JSONObject(body);
                contactInfo = new ChatCollectInfo();
                contactInfo.setContactId(json.optInt("contact_id"));
                contactInfo.setContactName(json.optString("contact_name"));
                contactInfo.setGid(json.optString("gid"));
                // optString returns the value's text whether guide is a nested object or a
                // JSON-encoded string, so the re-parse below accepts both forms.
                if (json.has("guide") && !TextUtils.isEmpty(json.optString("guide"))) {

                    // Own try block: a malformed guide is logged and skipped without losing the
                    // contact fields or the messages.
                    try {
                        JSONObject guideJson = new JSONObject(json.optString("guide"));
                        GuideCardModel guideCardModel = new GuideCardModel();
                        JSONObject cardJson = guideJson.optJSONObject("card");
                        if (cardJson != null) {
                            MsgCard msgCard = new MsgCard();
                            msgCard.setType(cardJson.optInt("t"));
                            msgCard.setDesc(cardJson.optString("desc"));
                            msgCard.setPicUrl(cardJson.optString("pic"));
                            msgCard.setTitle(cardJson.optString("title"));
                            msgCard.setUrl(cardJson.optString("url"));
                            msgCard.setFromType(cardJson.optInt("from_type"));
                            guideCardModel.setCard(msgCard);
                        }
                        // Set even when there is no card, leaving a guide whose card is null.
                        contactInfo.setGuide(guideCardModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (json.has("messages") && !TextUtils.isEmpty(json.optString("messages"))) {
                        JSONArray messages = json.optJSONArray("messages");
                        if (messages != null && messages.length() > 0) {
                            MessageJsonParser jsonParser = new MessageJsonParser();
                            List<ChatCollectMessageModel> messageList = new ArrayList<>();
                            for (int i = 0; i < messages.length(); i++) {
                                JSONObject jsonObject = messages.optJSONObject(i);

                                ChatCollectMessageModel model = new ChatCollectMessageModel();
                                // Each message is parsed with its own gid rather than the
                                // top-level one.
                                jsonParser.parseMessage(model, jsonObject, jsonObject.optString("gid"));
                                model.setSourceName(jsonObject.optString("face_l"));
                                model.setUrl(jsonObject.optString("from_name"));
                                model.setFromId(jsonObject.optString("from_id"));
                                messageList.add(model);
                            }
                            contactInfo.setMessages(messageList);
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
