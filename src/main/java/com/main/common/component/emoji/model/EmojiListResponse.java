/*
 * Parses the pack-list reply into its state, message, count and a list of EmojiFace items; items
 * are read only when state is true.
 */
package com.main.common.component.emoji.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.partner.settings.model.ApiResultBase;

/**
 * 表情列表请求的返回模型
 */
public class EmojiListResponse extends ApiResultBase {
    private int count;
    private List<EmojiFace> items;

    public List<EmojiFace> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public static EmojiListResponse parse(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            EmojiListResponse response = new EmojiListResponse();
            JSONObject json = new JSONObject(jsonString);
            response.setState(json.optBoolean("state"));
            response.setMessage(json.optString("message"));
            response.count = json.optInt("count");
            // Unlike EmojiGroup.parse, a false state still returns a response with an empty item
            // list, so the caller can show its message. Only unreadable JSON, a missing data array
            // on success or a non-object entry gives null.
            if (response.isState()) {
                JSONArray datas = json.optJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    EmojiFace face = EmojiFace.parse(datas.getJSONObject(i));
                    if (face != null) {
                        response.getItems().add(face);
                    }
                }
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
