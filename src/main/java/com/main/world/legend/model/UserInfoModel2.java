/*
 * Parses a user profile: identity, VIP data, visit and reply timestamps, post counts, ban and
 * forbid state, and privilege data. Flags sent as integers become booleans by comparing with 1.
 * The avatar URL is derived from "face" by switching its size suffix to the large one.
 */
package com.main.world.legend.model;

import android.text.TextUtils;

import com.main.common.utils.DateTimeUtils;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

/**
 * 用户信息
 * 
 */
public class UserInfoModel2 extends BaseResponse {
	public int memberId;
	/**
	 * Read from the same "vip_level" key as vipLevel, but through optBoolean.
	 */
	public boolean vipLevelFlag;
	public String userId;
	public String userName;
	public String mobile; //绑定的手机号码
	/**
	 * Kept as the raw long from the response, with no unit conversion here.
	 */
	public long vipExpire;
	public int vipLevel;
	public int vipStatus;
	public long myTopicVisitTime;
	public long myReplyVisitTime;
	public long lastReplyTime;
	public long avatarTime;
	public String groupId;
	public boolean banned;
	public String face;
	public String avatarUrl;
	public int allCount;//所有帖子
	public int topicCount;//帖子数
	public int replyCount;//回复数
	public boolean isStar; //是否为明星
	private boolean privilege;
	private int privilegeMark;
	/**
	 * The raw "privilege_expire" value.
	 */
	private long privilegeExpire;
	public int gender; //性别
	public String userCode;
	public boolean forbidden;//用户是否被禁言
	public String forbidTime;//用户禁言时间
	@Override
	protected void parseData(JSONObject obj) {
		memberId = obj.optInt("id");
		userId = obj.optString("user_id", "");
		userName = obj.optString("user_name", "");
		mobile = obj.optString("mobile","");
		vipExpire = obj.optLong("vip_expire", 0);
		vipLevel = obj.optInt("vip_level", 0);
		vipStatus = obj.optInt("vip_status", 0);
		vipLevelFlag = obj.optBoolean("vip_level", false);
		myTopicVisitTime = obj.optLong("my_topic_visit_time", 0);
		myReplyVisitTime = obj.optLong("my_reply_visit_time",0);
		lastReplyTime = obj.optLong("last_reply_time",0);
		avatarTime = obj.optLong("avatar_time",0);
		groupId = obj.optString("group_id", "");
		banned = obj.optInt("banned", 0) == 1;
		face = obj.optString("face", "");
		// Derived after face is read, so it always matches the stored face value.
		avatarUrl = toLargeAvatarUrl(face);
		allCount = obj.optInt("all_count", 0);
		topicCount = obj.optInt("topic_count", 0);
		replyCount = obj.optInt("reply_count", 0);
		isStar = obj.optInt("is_star",0) == 1;
		// Defaults to -1 when the key is missing, so an absent gender can be told apart from 0.
		gender = obj.optInt("gender",-1);
		forbidden = obj.optInt("forbid")==1;
		// forbid_time is in seconds and is multiplied by 1000 to get milliseconds before
		// formatting; a missing value passes 0 to the formatter.
		forbidTime = DateTimeUtils.formatIsoDateMinute(obj.optLong("forbid_time")*1000);
		privilege = obj.optInt("is_privilege")==1;
		privilegeMark = obj.optInt("privilege_mark");
		privilegeExpire = obj.optLong("privilege_expire");
	}

	/**
	 * Replaces every occurrence of the first marker found, checking "_m" before "_s"; e.g. a_m.jpg
	 * becomes a_l.jpg. A URL with neither marker is returned unchanged, and empty or null input
	 * gives "".
	 */
	private String toLargeAvatarUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (url.contains("_m")) {
			return url.replace("_m", "_l");
		} else if (url.contains("_s")) {
			return url.replace("_s", "_l");
		} else {
			return url;
		}
	}

	public boolean isPrivilege() {
		return privilege;
	}

	public int getPrivilegeMark() {
		return privilegeMark;
	}

	public String getUserId(){
		return userId;
	}

	public String getUserName(){
		return userName;
	}

	public int getVipStatus(){
		return vipStatus;
	}

	public String getFace(){
		return face;
	}

	public String getAvatarUrl(){
		return avatarUrl;
	}

	public boolean isStar(){
		return isStar;
	}

	public boolean isForbidden(){
		return forbidden;
	}

	public String getForbidTime(){
		return forbidTime;
	}

	public int getGender(){
		return gender;
	}
}
