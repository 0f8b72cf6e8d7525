/*
 * Represents one pack with its emoji details as returned by the detail request, carrying the
 * success flag and message from ApiResultBase. parse builds the pack and, for each detail, links
 * it to the pack code and derives its tag text and tag code, which EmojiManager later uses as
 * lookup keys. equals and hashCode use the same three fields, faceId, title and desc, so the two
 * stay consistent in sets and maps.
 */
package com.main.common.component.emoji.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.partner.settings.model.ApiResultBase;
import com.main.world.message.chat.DigestUtils;

/**
 * 表情详细信息模型
 */
public class EmojiGroup extends ApiResultBase implements Serializable {
    public String faceId;
    public String title;
    public String desc;
    public int fee;
    public int fdate;
    public int level;
    public String code;
    public String codeHash;
    public int count;
    public String imgUrl;
    public int rank;
    private boolean downloaded;
    private List<EmojiDetail> details;

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Creates the list on first use, so parse and callers can add to it without a null check.
     */
    public List<EmojiDetail> getDetails() {
        if (details == null) {
            details = new ArrayList<>();
        }
        return details;
    }

    public static EmojiGroup parse(String response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject ds = new JSONObject(response);
            EmojiGroup model = new EmojiGroup();
            model.setState(ds.optBoolean("state"));
            model.setMessage(ds.optString("message"));
            // A model is returned only when state is true. A false state falls through to return
            // null, and so does a missing data, face or detail member, which throws inside the
            // try.
            if (model.isState()) {
                JSONObject data = ds.optJSONObject("data");
                JSONObject face = data.optJSONObject("face");
                model.faceId = face.optString("face_id");
                model.title = face.optString("title");
                model.desc = face.optString("desc");
                model.fee = face.optInt("fee");
                model.fdate = face.optInt("fdate");
                model.level = face.optInt("level");
                model.code = face.optString("code");
                model.codeHash = DigestUtils.toHexString(model.code);
                model.count = face.optInt("count");
                model.imgUrl = face.optString("img_url");
                model.rank = face.optInt("rank");
                model.downloaded = false;
                JSONArray items = data.optJSONArray("detail");
                for (int i = 0; i < items.length(); i++) {
                    EmojiDetail detail = EmojiDetail.parse(items.optJSONObject(i));
                    // optJSONObject gives null for an array slot that is not an object,
                    // EmojiDetail.parse passes that null back, and such slots are skipped.
                    if (detail != null) {
                        detail.groupCode = model.code;
                        detail.groupCodeHash = model.codeHash;
                        detail.tagText = buildTag(detail.groupCode, detail.code);
                        detail.tagCode = DigestUtils.toHexString(detail.tagText);
                        model.getDetails().add(detail);
                    }
                }
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins a pack code and an emoji code into tag form; for example, pack abc and emoji 01 give
     * {abc:01}, which EmojiTag strips back to 01 for display.
     */
    public static String buildTag(String groupCode, String code) {
        return "{" + groupCode + ":" + code + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EmojiGroup group = (EmojiGroup) o;

        if (!desc.equals(group.desc)) return false;
        if (!faceId.equals(group.faceId)) return false;
        return title.equals(group.title);
    }

    @Override
    public int hashCode() {
        int result = faceId.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + desc.hashCode();
        return result;
    }
}
