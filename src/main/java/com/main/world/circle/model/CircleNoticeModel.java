/*
 * Parses one notice into the fields its views use, picking a viewType from NoticeTypes and
 * settling the title and the time.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import org.json.JSONObject;

/**
 * 退出同意/申请
 * CircleNoticeModel
 *
 */
public class CircleNoticeModel extends MessageBase {
    public int viewType = NoticeTypes.TYPE_DEFAULT;

    public String noticeId;
    public String userId;
    public String groupId;
    public String uniqueId;
    public String subject;
    public int noticeKind;
    public NoticeContentModel content;
    public String dealResult;//处理结果
    public String title;
    public int unreadCount;//未读条数
    public int scheduleType;//定时发帖类型
    public String scheduleId; //一条定时发帖信息的Id
    public String category; //数据的类型
    public boolean isUnread; //是否未读
    public boolean isUndealt; //是否待处理
    public boolean isHidden; //是否隐藏
    public boolean isRead;   //是否已读
    public long sendTime;   //发送时间

    public CircleNoticeModel(JSONObject object) {
        this.noticeId = object.optString("nid");
        this.userId = object.optString("uid");
        this.groupId = object.optString("gid");
        this.uniqueId = object.optString("uqd");
        this.noticeKind = object.optInt("type");
        // sch_id selects the schedule view. A notice whose type equals TYPE_SPECIAL overrides this
        // with the special view, whatever sch_id holds.
        if (object.has("sch_id")) {
            this.viewType = NoticeTypes.TYPE_SCHEDULE;
        } else {
            this.viewType = NoticeTypes.TYPE_DEFAULT;
        }
        if (this.noticeKind == NoticeTypes.TYPE_SPECIAL) {
            this.viewType = NoticeTypes.TYPE_SPECIAL;
        }

        // The content comes from data, else from body, and stays null when neither exists. Only
        // data also sets the title from the content text.
        if (object.has("data")) {
            this.content = new NoticeContentModel(
                    object.optJSONObject("data"));
            this.title = content.content;
        } else if (object.has("body")) {
            this.content = new NoticeContentModel(
                    object.optJSONObject("body"));
        }
        this.unreadCount = object.optInt("unreads");
        this.scheduleType = object.optInt("sch_type");
        this.isRead = object.optInt("notice_read") == 1;
        this.scheduleId = object.optString("sch_id");
        this.category = object.optString("category");
        // A subject, when present, replaces the title taken from data.
        if(object.has("subject")) {
            this.subject = object.optString("subject");
            this.title = subject;
        }
        this.dealResult = object.optString("deal_result");
        this.isUnread = object.optInt("is_unread") == 1;
        this.isUndealt = object.optInt("is_undeal") == 1;
        this.isHidden = object.optInt("is_hide") == 1;
        // Times arrive in seconds and are kept in milliseconds. update_time, when present,
        // replaces send_time: send_time 100 with update_time 200 gives 200000. With neither key,
        // sendTime stays 0.
        if (object.has("send_time")) {
            this.sendTime = object.optLong("send_time") * 1000;
        }
        if(object.has("update_time")){
            this.sendTime = object.optLong("update_time") * 1000;
        }
    }
}
