/*
 * Parses a permission response into the user's role values and a set of power booleans, exposed
 * through getters and can/has checks. Call setPowerListKey before parse to read roles and powers
 * from a named nested object in data. Without it, roles come from data and powers from
 * data.power_list. parse fills this same instance and returns it, and powers from an earlier parse
 * remain when a later response has no power list.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CirclePermissionModel
 *
 */
public class CirclePermissionModel extends MessageBase implements Serializable {
	/**
	 * Role values are ints where 1 means the role is held; isOwner and isManager compare with 1.
	 */
	private int ownerPower;
	private int assistantPower;
	private int managerPower;
	private int memberPower;
	private int unauditedPower;
	private int guestPower;

	/**
	 * Filled only in the nested branch of parse.
	 */
	private int nestedOwnerPower;
	private int nestedAssistantPower;
	private int nestedManagerPower;
	private int nestedMemberPower;
	private int nestedUnauditedPower;
	private int nestedGuestPower;

	private boolean basicPower;  //基础权限
	private boolean topicsPower; //话题权限
	private boolean membersPower; //成员权限
	private boolean contactPower; //通讯录权限
	private boolean commendPower; //点赞权限
	private boolean homePower; //主页权限
	private boolean themePower; //专属主题权限
	private boolean advPower; //广告权限
	private boolean resumePower; //简历功能权限
	private boolean reportPower; //举报功能权限

	/**
	 * Names the nested object in data that is read first. While it is null, parse goes straight to
	 * data.power_list.
	 */
	private String powerListKey = null;

	public CirclePermissionModel parse(String json)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		setUploading(jsonObject.optBoolean("state"));
		setMessage(jsonObject.optString("message"));
		setType(jsonObject.optInt("code"));

		if (isUploading()) {
			// The role values are always read from the top level of data, even when a nested
			// object is used later.
			JSONObject objectData = jsonObject.optJSONObject("data");
			//角色（is_owner=0不是、1是）
			setOwnerPower(objectData.optInt("is_owner"));
			setAssistantPower(objectData.optInt("is_assistant"));
			setManagerPower(objectData.optInt("is_manager"));
			setMemberPower(objectData.optInt("is_member"));
			setUnauditedPower(objectData.optInt("is_unaudited"));
			setGuestPower(objectData.optInt("is_guest"));

			//每类角色的通用权限集合
			//注意：先查询集合key下的权限，没有则搜索下层
			if(objectData.has(powerListKey) && objectData.optJSONObject(powerListKey) != null) {
				// has() is true even when the value is not an object, so the value is checked to
				// be an object too.
				JSONObject objectPowerData = objectData.optJSONObject(powerListKey);
				//每类角色值（1是，0否）
				setNestedOwnerPower(objectPowerData.optInt("is_owner"));
				// Nested branch: the roles are read again from the nested object, and the powers
				// come from its power_list, or from data.power_list when the nested object has
				// none.
				setNestedAssistantPower(objectPowerData.optInt("is_assistant"));
				setNestedManagerPower(objectPowerData.optInt("is_manager"));
				setNestedMemberPower(objectPowerData.optInt("is_member"));
				setNestedUnauditedPower(objectPowerData.optInt("is_unaudited"));
				setNestedGuestPower(objectPowerData.optInt("is_guest"));

				//基本权限：话题（32）、成员（64）、通讯（16384）
				JSONObject powerList = objectPowerData.optJSONObject("power_list");
				if(powerList != null) {
					// basic, topics, members and contact need exact values: topics 32 gives true,
					// but 33 or 1 gives false. The other powers accept any positive value, so
					// commend 2 is true.
					basicPower = powerList.optInt("basic") == 1;
					topicsPower = powerList.optInt("topics") == 32;
					membersPower = powerList.optInt("members") == 64;
					contactPower = powerList.optInt("contact") == 16384;
					//其它权限
					commendPower = powerList.optInt("commend") > 0;
					homePower = powerList.optInt("home") > 0;
					themePower = powerList.optInt("theme") > 0;
					advPower = powerList.optInt("adv") > 0;
					//单独功能权限
					resumePower = powerList.optInt("resume") > 0;
					reportPower = powerList.optInt("report") > 0;
				} else {
					//集合key下没有权限列表时，使用下层的权限列表
					JSONObject rootPowerList = objectData.optJSONObject("power_list");
					// If the root list is missing too, every power keeps its value from before
					// this parse.
					if(rootPowerList != null) {
						basicPower = rootPowerList.optInt("basic") == 1;
						topicsPower = rootPowerList.optInt("topics") == 32;
						membersPower = rootPowerList.optInt("members") == 64;
						contactPower = rootPowerList.optInt("contact") == 16384;
						//其它权限
						commendPower = rootPowerList.optInt("commend") > 0;
						homePower = rootPowerList.optInt("home") > 0;
						themePower = rootPowerList.optInt("theme") > 0;
						advPower = rootPowerList.optInt("adv") > 0;
						//单独功能权限
						resumePower = rootPowerList.optInt("resume") > 0;
						reportPower = rootPowerList.optInt("report") > 0;
					}
				}
			}else {
				//基本权限：话题（32）、成员（64）、通讯（16384）
				JSONObject powerList = objectData.optJSONObject("power_list");
				if(powerList != null) {
					basicPower = powerList.optInt("basic") == 1;
					topicsPower = powerList.optInt("topics") == 32;
					membersPower = powerList.optInt("members") == 64;
					contactPower = powerList.optInt("contact") == 16384;
					//其它权限
					commendPower = powerList.optInt("commend") > 0;
					homePower = powerList.optInt("home") > 0;
					themePower = powerList.optInt("theme") > 0;
					advPower = powerList.optInt("adv") > 0;
					//单独功能权限
					resumePower = powerList.optInt("resume") > 0;
					reportPower = powerList.optInt("report") > 0;
				}
			}
		}
		return this;
	}

	/**
	 * 是否圈主权限
     */
	public int getOwnerPower() {
		return ownerPower;
	}

	/**
	 * True only for a value of exactly 1.
	 */
	public boolean isOwner() {
		return ownerPower == 1;
	}

	public boolean isManager(){
		return managerPower == 1;
	}

	/** The is_owner role flag (1 yes, 0 no). */
	public int getIsOwner() {
		return ownerPower;
	}

	/** The is_manager role flag (1 yes, 0 no). */
	public int getIsManager() {
		return managerPower;
	}

	/** The is_assistant role flag (1 yes, 0 no): the circle's administrator. */
	public int getIsAdmin() {
		return assistantPower;
	}

	/** Whether the role may manage topics and their replies (topics power). */
	public boolean canManage() {
		// canManage and canReplyLocked both return the topics power, so they always agree.
		return topicsPower;
	}

	/** Whether the role may manage recommended posts (commend power). */
	public boolean canManageRecommended() {
		return commendPower;
	}

	/** Whether the role may still reply to a locked topic: those who manage topics may. */
	public boolean canReplyLocked() {
		return topicsPower;
	}

	/** The response's code field. */
	public int getStatusCode() {
		// Returns the code that parse stored as MessageBase's type.
		return getType();
	}

	public void setOwnerPower(int ownerPower) {
		this.ownerPower = ownerPower;
	}

	public int getAssistantPower() {
		return assistantPower;
	}

	public void setAssistantPower(int assistantPower) {
		this.assistantPower = assistantPower;
	}

	public int getManagerPower() {
		return managerPower;
	}

	public void setManagerPower(int managerPower) {
		this.managerPower = managerPower;
	}

	public void setMemberPower(int memberPower) {
		this.memberPower = memberPower;
	}

	public int getMemberPower() {
		return memberPower;
	}

	public void setUnauditedPower(int unauditedPower) {
		this.unauditedPower = unauditedPower;
	}

	public void setGuestPower(int guestPower) {
		this.guestPower = guestPower;
	}

	public boolean hasBasicPower() {
		return basicPower;
	}

	public boolean hasTopicsPower() {
		return topicsPower;
	}

	public boolean hasMembersPower() {
		return membersPower;
	}

	public void setPowerListKey(String powerListKey) {
		this.powerListKey = powerListKey;
	}

	public void setNestedOwnerPower(int nestedOwnerPower) {
		this.nestedOwnerPower = nestedOwnerPower;
	}

	public void setNestedAssistantPower(int nestedAssistantPower) {
		this.nestedAssistantPower = nestedAssistantPower;
	}

	public void setNestedManagerPower(int nestedManagerPower) {
		this.nestedManagerPower = nestedManagerPower;
	}

	public void setNestedMemberPower(int nestedMemberPower) {
		this.nestedMemberPower = nestedMemberPower;
	}

	public void setNestedUnauditedPower(int nestedUnauditedPower) {
		this.nestedUnauditedPower = nestedUnauditedPower;
	}

	public void setNestedGuestPower(int nestedGuestPower) {
		this.nestedGuestPower = nestedGuestPower;
	}

	public boolean hasCommendPower(){
		return commendPower;
	}

	public boolean hasThemePower(){
		return themePower;
	}

	public boolean hasResumePower(){
		return resumePower;
	}

	public boolean hasReportPower(){
		return reportPower;
	}
}
