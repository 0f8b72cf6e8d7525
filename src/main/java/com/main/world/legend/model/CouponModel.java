/*
 * A Serializable holder for one coupon, as filled by CouponListModel. Every field keeps the raw
 * string from the response, including dates and state, with no parsing or conversion.
 */
package com.main.world.legend.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
	// 兑换码
	private String code;
	// 状态
	private String state;
	// 失效时间
	private String endTime;
	// 使用日期
	private String usedTime;
	/**
	 * The raw "source_time" value, copied as-is.
	 */
	private String sourceTime;
	
	/**
	 * The raw "status" value, kept separately from state; both come straight from the response.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public void setUsedTime(String usedTime) {
		this.usedTime = usedTime;
	}
	
	public void setSourceTime(String sourceTime) {
		this.sourceTime = sourceTime;
	}

}
