/*
 * Holds the body of a notice, read from one JSON object: the user and circle it concerns, related
 * ids, a status, and text fields. Missing keys give empty strings and 0.
 */
package com.main.world.circle.model;

import com.main.world.circle.format.CircleTextUtils;

import org.json.JSONObject;

public class NoticeContentModel{
	public String userId;//用户id
	public String userName;//用户昵称
	public String userFace;//用户头像
	public String groupName;//圈子名称
	public String avatar;//圈子头像
	public String postId;
	public String subject; //帖子标题内容
	public int status;//申请圈子通知状态
	public String content; //内容
	public String taskId;
	public String reportId;
	public String applyId;
	public String threadId;
	public int floorId;
    public String message;
	
	/**
	 * content must not be null, since every field is read from it.
	 */
	public NoticeContentModel(JSONObject content) {
		this.userId = content.optString("user_id");
		this.userName = content.optString("user_name");
		this.userFace = content.optString("user_face");
		this.groupName = content.optString("gp_name");
		this.avatar = content.optString("avatar");
		this.postId = content.optString("pid");
		this.subject = content.optString("subject");
		// subject and content are stored after CircleTextUtils.format, so callers get the
		// formatted text rather than the raw value.
		this.subject = CircleTextUtils.format(subject);
		this.status = content.optInt("status");
		this.content = content.optString("content");
		this.content = CircleTextUtils.format(this.content);
		this.taskId = content.optString("task_id");
		this.reportId = content.optString("report_id");
		this.applyId = content.optString("apply_id");
		this.threadId = content.optString("tid");
		this.floorId = content.optInt("floor_id");
        this.message = content.optString("message");
	}
}
