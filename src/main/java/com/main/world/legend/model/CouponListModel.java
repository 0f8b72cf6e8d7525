/*
 * Parses a coupon list page: totals from "count" and "unused_count", and one CouponModel per
 * element of "list", copying six string fields for each.
 */
package com.main.world.legend.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.common.component.base1.BaseResponse;

public class CouponListModel extends BaseResponse {
	private List<CouponModel> coupons;
	private int count;
	private int unusedCount;
	
	public List<CouponModel> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<CouponModel> coupons) {
		this.coupons = coupons;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getUnusedCount() {
		return unusedCount;
	}

	public void setUnusedCount(int unusedCount) {
		this.unusedCount = unusedCount;
	}

	@Override
	protected void parseData(JSONObject json) {
		if (json == null) {
			return;
		}
		
		// Without a "list" key nothing is set, not even the counts, so both stay 0 and coupons
		// stays null.
		if (!json.has("list")) {
			return;
		}
		
		// 获取数量
		setCount(json.optInt("count"));
		// 获取未使用数量
		setUnusedCount(json.optInt("unused_count"));
		JSONArray array = json.optJSONArray("list");
		// An empty or non-array "list" keeps the counts but leaves coupons null rather than an
		// empty list.
		if (array == null || array.length() <= 0) {
			return;
		}
		
		List<CouponModel> list = new ArrayList<CouponModel>();
		for (int i = 0; i < array.length(); i++) {
			CouponModel coupon = new CouponModel();
			// Each element must be an object: a non-object element gives null here, and the
			// optString call that follows throws.
			JSONObject object = array.optJSONObject(i);
			coupon.setCode(object.optString("code"));
			coupon.setState(object.optString("state"));
			coupon.setEndTime(object.optString("end_time"));
			coupon.setUsedTime(object.optString("used_time"));
			coupon.setSourceTime(object.optString("source_time"));
			coupon.setStatus(object.optString("status"));
			list.add(coupon);
		}
		
		// The list is assigned only after it is fully built.
		setCoupons(list);
	}
}
