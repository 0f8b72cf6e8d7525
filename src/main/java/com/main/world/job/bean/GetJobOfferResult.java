package com.main.world.job.bean;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An offer's attachments: the files sent with the offer, which can be saved as note attachments.
 */
public class GetJobOfferResult extends BaseResponse {

    private final List<OfferAttachment> attachments = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        JSONArray list = data.optJSONArray("attachments");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                attachments.add(new OfferAttachment(item));
            }
        }
    }

    public List<OfferAttachment> getAttachments() {
        return attachments;
    }

    public static class OfferAttachment {
        private final String fileId;
        private final String fileName;
        private final String pickCode;
        private final long fileSize;
        private final String sha1;
        private final String userId;
        private final long createTime;
        private final int relationId;
        private final int playLong;

        OfferAttachment(JSONObject json) {
            fileId = json.optString("file_id");
            fileName = json.optString("file_name");
            pickCode = json.optString("pick_code");
            fileSize = json.optLong("file_size");
            sha1 = json.optString("sha1");
            userId = json.optString("user_id");
            createTime = json.optLong("create_time");
            relationId = json.optInt("relation_id");
            playLong = json.optInt("play_long");
        }

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPickCode() {
            return pickCode;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getSha1() {
            return sha1;
        }

        public String getUserId() {
            return userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getRelationId() {
            return relationId;
        }

        public int getPlayLong() {
            return playLong;
        }
    }
}
