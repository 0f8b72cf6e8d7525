/*
 * Holds one emoji inside a pack, parsed from a JSON object whose missing keys become empty strings
 * or zero.
 */
package com.main.common.component.emoji.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.main.world.message.chat.DigestUtils;

/**
 * 表情详细表信息模型
 */
public class EmojiDetail implements Serializable {
    public String id;
    public String faceId;
    public String fileName;
    public String code;
    public String codeHash;
    public String groupCode;
    public String groupCodeHash;
    public String tagText;
    public String tagCode;
    public String img;
    public String imgUrl;
    public int rank;
    public String filePath;

    public static EmojiDetail parse(JSONObject response) {
        if (response == null) {
            return null;
        }
        // Only the server fields and codeHash are set here; groupCode, groupCodeHash, tagText and
        // tagCode are filled by EmojiGroup.parse, and parse leaves filePath and fileName null.
        EmojiDetail model = new EmojiDetail();
        model.id = response.optString("id");
        model.faceId = response.optString("face_id");
        model.img = response.optString("img");
        model.imgUrl = response.optString("img_url");
        model.rank = response.optInt("rank");
        model.code = response.optString("code");
        model.codeHash = DigestUtils.toHexString(model.code);
        return model;
    }
}
