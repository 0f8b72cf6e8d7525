/*
 * Plain holder for a notice about a schedule or goal, filled from one JSON object into public
 * fields that callers read and write directly. Missing keys read as empty strings or 0 through the
 * opt methods, and NoticeList may later set spannableSubject to a highlighted subject that
 * getDisplayText prefers.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.oblefen.androidclient.R;

import org.json.JSONObject;

/**
 * 通知实体，包括日程、目标
 */
public class Notice {
    public CharSequence spannableSubject;
    /**
     * Stays true for the no-argument constructor; the JSON constructor sets it from unread.
     */
    public boolean read = true;
    /**
     * json 主键
     */
    public String nid;
    /**
     * json 归属群组ID
     */
    public String gid;
    /**
     * json 归属群组名
     */
    public String gpName;
    /**
     * json 来源头像
     */
    public String avatar;
    /**
     * json 源用户ID
     */
    public String sourceUserId;
    /**
     * json 日程id
     */
    public String calId;
    /**
     * json 数据
     */
    public String content;
    public int sendTime;
    /**
     * json 日程开始时间
     */
    public long startTime;
    /**
     * json 日程结束时间
     */
    public long endTime;
    public int recState;
    public int state;
    /**
     * json 操作类型
     */
    public int opType;
    /**
     * json 楼层数
     */
    public int floor;
    /**
     * json 是否置顶此通知
     */
    public boolean top;
    /**
     * json 父级Id
     */
    public int pid;
    /**
     * json 标题
     */
    public String subject;

    public Notice() {
    }

    public Notice(JSONObject obj) {
        nid = obj.optString("nid");
        gid = obj.optString("gid");
        gpName = obj.optString("gp_name");
        avatar = obj.optString("avatar");
        sourceUserId = obj.optString("source_user_id");
        calId = obj.optString("cal_id");
        content = obj.optString("content");
        subject = obj.optString("subject");
        sendTime = obj.optInt("send_time");
        startTime = obj.optLong("start_time");
        endTime = obj.optLong("end_time");
        recState = obj.optInt("rec_state");
        state = obj.optInt("state");
        opType = obj.optInt("op_type");
        floor = obj.optInt("floor");
        // Any nonzero unread value marks the notice unread.
        read = obj.optInt("unread") == 0;
        // top is true only for exactly 1.
        top = obj.optInt("top") == 1;
        pid = obj.optInt("pid");
    }

    public CharSequence getDisplayText() {
        return spannableSubject != null ? spannableSubject : subject;
    }

    /**
     * A null userId returns false rather than throwing.
     */
    public boolean isFromSourceUser(String userId) {
        return userId != null && userId.equals(sourceUserId);
    }

    public boolean hasNoCalendar() {
        return "-1".equals(calId);
    }

    /**
     * 获取主键Id
     * 无日程id时为 R.id.calendar_notice_id，
     * 否则为 "cal_".hashCode() + calId.hashCode()
     */
    public int getNoticeKey() {
        if (TextUtils.isEmpty(calId)) {
            return R.id.calendar_notice_id;
        }
        // int addition wraps on overflow; a calId of "-1" is non-empty, so it still gets a
        // hash-based key here.
        return ("cal_".hashCode() + calId.hashCode());
    }
}
