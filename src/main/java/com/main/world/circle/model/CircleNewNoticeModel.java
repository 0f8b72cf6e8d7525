package com.main.world.circle.model;

import org.json.JSONObject;

/**
 * One circle notice: who sent it about which topic, whether it was read, and, for requests that
 * wait for an answer, whether and how it was dealt with.
 */
public class CircleNewNoticeModel {

    public String nid;
    public String gid;
    public int type;
    public int category;
    public boolean noticeRead;
    public int isUndeal;
    public String dealStr;
    /**
     * Send time in milliseconds.
     */
    public long sendTime;
    public BodyData bodyData;

    public CircleNewNoticeModel(JSONObject json) {
        nid = json.optString("nid");
        gid = json.optString("gid");
        type = json.optInt("type");
        category = json.optInt("category");
        noticeRead = json.optInt("is_read") == 1;
        isUndeal = json.optInt("is_undeal");
        dealStr = json.optString("deal_str");
        // The server sends seconds.
        sendTime = json.optLong("send_time") * 1000L;
        bodyData = new BodyData(json.optJSONObject("body_data"));
    }

    /**
     * The notice's content; every field stays empty when the notice carries none.
     */
    public static class BodyData {

        public String tid;
        public int floorId;
        public String subject;
        public String message;
        public String userName;
        public String avatar;
        public String gpName;

        BodyData(JSONObject json) {
            if (json == null) {
                return;
            }
            tid = json.optString("tid");
            floorId = json.optInt("floor_id");
            subject = json.optString("subject");
            message = json.optString("message");
            userName = json.optString("user_name");
            avatar = json.optString("avatar");
            gpName = json.optString("gp_name");
        }
    }
}
